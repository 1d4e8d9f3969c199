/*
 * On OK, copies the check box into the panel's indexDiff flag and repaints, so hkl labels appear
 * or vanish on the CBED disks.
 */
package xzli.jecp.holz;

import javax.swing.JCheckBox;

public class holzDiffDialog extends holzDialog {
	JCheckBox index=new JCheckBox();
	holzPatternPanel panel;

	public holzDiffDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"Index for CBED pattern",false);
		this.panel=panel;
		field("hkl on the CBED disks",index);
	}

	void apply(){
		panel.indexDiff=index.isSelected();
		panel.repaint();
	}
}
