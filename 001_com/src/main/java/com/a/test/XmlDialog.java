/*
 * Shows the given text in a scrolling text area, writes its current contents to Statistics.txt in
 * the working directory, and disposes the dialog. The constructor lays out the area before
 * appending the text.
 */
package com.a.test;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class XmlDialog extends JDialog {

	private static final long serialVersionUID = -52442620414677551L;

	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTextArea1 = new JTextArea();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public XmlDialog(String text) throws HeadlessException {

		try {
			// Layout runs first because jbInit clears the area, which would erase text appended
			// earlier.
			jbInit();
			jTextArea1.append(text);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(gridBagLayout1);
		jTextArea1.setText("");
		// Weights of 1.0 with fill BOTH give the scroll pane all spare space, and the 100x200
		// padding enlarges its minimum size.
		this.getContentPane().add(
				jScrollPane1,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(15, 17, 0, 15), 100, 200));

		jScrollPane1.getViewport().add(jTextArea1, null);
	}

	public void jButton_save_actionPerformed(ActionEvent e) {
		String data = jTextArea1.getText();
		// Empty text writes nothing, so an existing file is left untouched.
		if (data != null && !data.equals("")) {
			FileWriter fw = null;
			try {
				// An existing file is overwritten, not appended to.
				fw = new FileWriter("Statistics.txt");
				fw.write(data);
				fw.close();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
						"This function is disable to use.", "",
						JOptionPane.ERROR_MESSAGE);
			} finally {
				// Closes the writer here too when write failed before the close above.
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception closeEx) {
						// already reported or nothing more to do
					}
				}
			}
		}
	}

	public void jButton_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

}
