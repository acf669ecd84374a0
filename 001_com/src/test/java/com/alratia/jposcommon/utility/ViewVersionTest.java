/*
 * Builds a ViewVersion, runs its private init by reflection, and shows it. It then compares the
 * text of each showing component, in order, with the expected file, build and OK labels.
 */
package com.alratia.jposcommon.utility;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * ViewVersion, the about box (needs a display): it shows the file and build and an OK button.
 */
public class ViewVersionTest {

	@Test
	public void showsFileBuildAndOk() throws Exception {
		ViewVersion box = new ViewVersion();
		// init is private, so setAccessible is needed; it runs before setVisible so the components
		// exist when the box is shown.
		Method init = ViewVersion.class.getDeclaredMethod("init");
		init.setAccessible(true);
		init.invoke(box);
		box.setVisible(true);
		List<String> shown = new ArrayList<String>();
		// Any showing component that is not a Label is cast to Button, so any other kind would
		// throw ClassCastException.
		for (Component c : box.getComponents())
			if (c.isShowing())
				shown.add(c instanceof Label ? ((Label) c).getText() : ((Button) c).getLabel());
		assertEquals("[File : ByJposService192.jar, Build : 1009002, OK]", shown.toString());
		box.dispose();
	}
}
