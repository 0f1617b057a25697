package com.syvinor.shake.internal.shake.theme;

// Read by ShakeActivity and the list view holders (the theme's colours); the screens' issue fills it in.
public interface ShakeThemeLoader {
}
