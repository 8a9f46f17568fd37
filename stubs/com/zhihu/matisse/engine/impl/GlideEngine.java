// Stand-in for the Matisse media picker (not served): the picker's image loader; the system picker loads its own.
package com.zhihu.matisse.engine.impl;


public class GlideEngine {
}
