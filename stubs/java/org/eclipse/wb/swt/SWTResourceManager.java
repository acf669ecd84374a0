// Stand-in for the GUI designer's SWTResourceManager helper that the SWT windows of this project
// call (Byjpostest, configuration/AddPrinter): not the original class; only the members they call.
// Each color and font is made once per display and disposed with that display.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<Display, Map<Object, Resource>> resources = new HashMap<Display, Map<Object, Resource>>();

	public static Color getColor(int r, int g, int b) {
		RGB rgb = new RGB(r, g, b);
		Map<Object, Resource> map = resourcesOfDisplay();
		Color color = (Color) map.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			map.put(rgb, color);
		}
		return color;
	}

	public static Font getFont(String name, int height, int style) {
		FontData data = new FontData(name, height, style);
		Map<Object, Resource> map = resourcesOfDisplay();
		Font font = (Font) map.get(data);
		if (font == null) {
			font = new Font(Display.getCurrent(), data);
			map.put(data, font);
		}
		return font;
	}

	private static synchronized Map<Object, Resource> resourcesOfDisplay() {
		final Display display = Display.getCurrent();
		Map<Object, Resource> map = resources.get(display);
		if (map == null) {
			final Map<Object, Resource> made = new HashMap<Object, Resource>();
			display.disposeExec(new Runnable() {
				public void run() {
					for (Resource resource : made.values())
						resource.dispose();
					synchronized (SWTResourceManager.class) {
						resources.remove(display);
					}
				}
			});
			resources.put(display, made);
			map = made;
		}
		return map;
	}
}
