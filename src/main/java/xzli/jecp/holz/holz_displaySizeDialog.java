/*
 * A modal dialog that sets the pattern size, in pixels, for both the main window and the panel's
 * drawing, then closes itself.
 */
package xzli.jecp.holz;

import javax.swing.JTextField;

public class holz_displaySizeDialog extends holzDialog {
	public int length=600;
	JTextField size=new JTextField(""+length,6);
	holzGUI gui;
	holzPatternPanel panel;

	public holz_displaySizeDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"Window size",true);
		this.gui=gui;
		this.panel=panel;
		field("Pattern size (pixels)",size);
	}

	void apply(){
		length=Integer.parseInt(size.getText());
		// The window gets 100 extra pixels of height. Example: 600 gives a 600 x 700 window and a
		// 600 x 600 drawing.
		gui.setSize(length,length+100);
		panel.width=length;
		panel.height=length;
		setVisible(false);
	}
}
