/*
 * Moves a report into a temporary folder and back. exportReport copies the screenshot, video and
 * attachments into tempDir, points the report at the copies, and writes it with Java serialization
 * to report.object; readReport reads such a file back. Failures while writing or reading are
 * logged, not thrown: readReport then returns null, and exportReport still returns the file path
 * even when writing failed.
 */
package com.syvinor.shake.internal;

import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportSerializer {
   private ShakeReport deserialize(File report) {
      ShakeReport shakeReport = null;

      try (FileInputStream fileIn = new FileInputStream(report);
           ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
         shakeReport = (ShakeReport)objectIn.readObject();
      } catch (Exception e) {
         Logger.log("Failed to deserialize report", e);
      }

      return shakeReport;
   }

   public File exportReport(ShakeReport shakeReport, File tempDir) {
      // The report passed in is changed in place: afterwards its paths point into tempDir.
      if (!TextUtils.isEmpty(shakeReport.getLocalScreenshot())) {
         File original = new File(shakeReport.getLocalScreenshot());
         File screenshot = new File(tempDir, "screenshot.jpeg");
         FileSizeUtil.copyFile(original, screenshot, false);
         shakeReport.setLocalScreenshot(screenshot.getAbsolutePath());
      }

      if (!TextUtils.isEmpty(shakeReport.getLocalVideo())) {
         File original = new File(shakeReport.getLocalVideo());
         File video = new File(tempDir, "video.mp4");
         FileSizeUtil.copyFile(original, video, false);
         shakeReport.setLocalVideo(video.getAbsolutePath());
      }

      List allAttachments = shakeReport.getLocalFiles();
      // The loop walks the original list while removals go to this copy, so removing an entry
      // never shifts the indexes being walked.
      ArrayList exportedAttachments = new ArrayList(shakeReport.getLocalFiles());

      for(int i = 0; i < allAttachments.size(); ++i) {
         ShakeFile attachment = (ShakeFile)allAttachments.get(i);
         File file = attachment.getFile();
         String extension = FileSizeUtil.getExtension(file);
         // The copy is named after the attachment plus its file's extension. For example, an
         // attachment named log backed by a txt file becomes log.txt.
         File attachmentFile = new File(tempDir, attachment.getName() + "." + extension);
         if (attachment.exists()) {
            FileSizeUtil.copyFile(file, attachmentFile, false);
            attachment.setFile(attachmentFile);
         } else {
            exportedAttachments.remove(attachment);
         }
      }

      // Attachments whose file is gone are left out, so they are not uploaded.
      shakeReport.setLocalFiles(exportedAttachments);
      File reportFile = new File(tempDir, "report.object");
      this.serialize(reportFile, shakeReport);
      return reportFile;
   }

   private void serialize(File outFile, ShakeReport shakeReport) {
      try (FileOutputStream fileOut = new FileOutputStream(outFile);
           ObjectOutputStream objectOut = new ObjectOutputStream(fileOut)) {
         objectOut.writeObject(shakeReport);
      } catch (Exception e) {
         Logger.log("Failed to serialize report", e);
      }

   }

   public ShakeReport readReport(File objectFile) {
      return this.deserialize(objectFile);
   }
}
