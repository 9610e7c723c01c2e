/*
 * Stand-in for Android's EGLContextImpl, whose GL needs the device's native library: here the GL is the
 * GPU stand-in's (gpu.StandInGL).
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		return (GL) gpu.StandInGL.GPU;
	}
}
