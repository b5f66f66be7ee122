/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the camera's flash modes. */
package com.cyvaren.kmc.kui.uicontrols.data;

public enum Flash { OFF, TORCH }
