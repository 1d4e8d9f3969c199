/*
 * Sets the text and point size of the label drawn at the panel's top left. The size field starts
 * from the panel's current size.
 */
package xzli.jecp.holz;

import javax.swing.JTextField;

public class holzFigureLabelDialog extends holzDialog {
	JTextField label=new JTextField(10),size;
	holzPatternPanel panel;

	public holzFigureLabelDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"Figure label",false);
		this.panel=panel;
		field("Label",label);
		field("Size (points)",size=new JTextField(""+panel.labelSize));
	}

	void apply(){
		// The size is parsed first, so a bad number changes neither the size nor the text.
		panel.labelSize=Integer.parseInt(size.getText());
		panel.label=label.getText();
		panel.repaint();
	}
}
