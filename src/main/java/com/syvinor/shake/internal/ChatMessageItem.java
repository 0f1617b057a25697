/*
 * Holds one chat message for display as a form item: a title, a time and a body string, plus the
 * id and tag passed to the base item.
 */
package com.syvinor.shake.internal;

public final class ChatMessageItem extends FormItem {
   private String title;
   private String body;
   private String time;

   // bit 8 of the mask selects the default id, bit 16 the default tag
   public ChatMessageItem(String title, String time, String body, int id, String tag, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // With bit 8 set the id is the hash of title joined to time, plus one: "A" and "B" give
      // "AB", which hashes to 2081, so the id is 2082. A null part joins as the text "null".
      this(title, time, body, (defaultsMask & 8) != 0 ? (title + time).hashCode() + 1 : id, (defaultsMask & 16) != 0 ? "" : tag);
   }

   public ChatMessageItem(String title, String time, String body, int id, String tag) {
      super(id, 10, tag);
      this.title = title;
      this.time = time;
      this.body = body;
   }

   public final String getBody() {
      return this.body;
   }

   public final String getTime() {
      return this.time;
   }

   public final String getTitle() {
      return this.title;
   }
}
