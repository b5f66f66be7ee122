/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): a cheque's side. */
package com.cyvaren.kmc.ken.engines.data;

public enum CheckSide { FRONT, BACK }
