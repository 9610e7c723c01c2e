/*
 * Stand-in for the GPU and for the GL thread that GLSurfaceView runs. Robolectric has no EGL or GL, so
 * libGDX's GL thread can't draw here. The EGL offers the one OpenGL ES 2.0 configuration that libGDX
 * checks for, and no display, so GLSurfaceView's own GL thread stops at its start. The GL answers
 * libGDX's GL20 and Android's GL10 calls: it hands out ids, says that shaders compile and programs
 * link, and draws nothing. The GL thread's part points Gdx.gl at it and calls libGDX's renderer,
 * AndroidGraphics, as that thread would.
 */
package gpu;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

public final class StandInGL implements InvocationHandler {

	public static final Object GPU = Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
			new Class<?>[] { GL20.class, GL10.class, EGL10.class }, new StandInGL());

	private int lastId;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (method.getReturnType() == int.class)
				return ++lastId;
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				ids.put(ids.position() + i, ++lastId);
		} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
		} else if (name.equals("glGetString")) {
			return "";
		} else if (name.equals("eglGetDisplay")) {
			return EGL10.EGL_NO_DISPLAY;
		} else if (name.equals("eglChooseConfig")) {
			((int[]) args[4])[0] = 1;
			return true;
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? 0 : type == boolean.class ? false : null;
	}

	private static AndroidGraphics graphics(AndroidLiveWallpaperService service) {
		return (AndroidGraphics) service.getLiveWallpaper().getGraphics();
	}

	/** The GL thread's part when the surface gets its size: the first call creates the application. */
	public static void surfaceChanged(AndroidLiveWallpaperService service, int width, int height) {
		graphics(service).setGL20((GL20) GPU);
		graphics(service).onSurfaceChanged((GL10) GPU, width, height);
	}

	/** The GL thread's part for one frame. */
	public static void drawFrame(AndroidLiveWallpaperService service) {
		graphics(service).onDrawFrame((GL10) GPU);
	}
}
