/*
 * On OK, copies the check box into the panel's indexHOLZ flag and repaints, so hkl labels appear
 * or vanish on the HOLZ lines.
 */
package xzli.jecp.holz;

import javax.swing.JCheckBox;

public class holzIndexDialog extends holzDialog {
	JCheckBox index=new JCheckBox();
	holzPatternPanel panel;

	public holzIndexDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"Index for HOLZ pattern in straight lines",false);
		this.panel=panel;
		field("hkl on the HOLZ lines",index);
	}

	void apply(){
		panel.indexHOLZ=index.isSelected();
		panel.repaint();
	}
}
