/*
 * Stand-in for the JavaPOS entry editor jpos.config.simple.editor.JposEntryEditor, which no
 * registry serves: not the real library; only the members this project calls (ConfigureMainFrame's
 * "Configure File" button). It is a frame that shows the entries of the configured jpos.xml, read
 * again each time the frame is shown; it edits nothing.
 */
package jpos.config.simple.editor;

import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

public class JposEntryEditor {

	private static JFrame frame;

	private static JTextArea area;

	private static JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame("JposEntryEditor");
			area = new JTextArea(30, 70);
			area.setEditable(false);
			frame.getContentPane().add(new JScrollPane(area));
			frame.pack();
		}
		return frame;
	}

	public static void setDefaultFrameCloseOperation(int operation) {
		getFrame().setDefaultCloseOperation(operation);
	}

	public static void setFrameVisible(boolean visible) {
		if (visible) {
			SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
			populator.load();
			StringBuilder text = new StringBuilder("File: " + populator.getEntriesURL() + "\n");
			Enumeration entries = populator.getEntries();
			while (entries.hasMoreElements()) {
				JposEntry entry = (JposEntry) entries.nextElement();
				text.append("\n").append(entry.getLogicalName()).append("\n");
				Enumeration names = entry.getPropertyNames();
				while (names.hasMoreElements()) {
					String name = (String) names.nextElement();
					text.append("    ").append(name).append(" = ").append(entry.getPropertyValue(name)).append("\n");
				}
			}
			getFrame();
			area.setText(text.toString());
			area.setCaretPosition(0);
		}
		getFrame().setVisible(visible);
	}
}
