/*
 * Stand-in for Android's EGLContext, whose EGL needs the device's native library: here the EGL is the
 * GPU stand-in's (gpu.StandInGL).
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	public static EGL getEGL() {
		return (EGL) gpu.StandInGL.GPU;
	}

	public abstract GL getGL();
}
