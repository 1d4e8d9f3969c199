/*
 * Two grouped radio buttons, starting on HOLZ lines. On OK, the panel's cbed flag is set from the
 * CBED button and the panel repaints in the chosen mode.
 */
package xzli.jecp.holz;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class holzShowPatternDialog extends holzDialog {
	JRadioButton holzLines=new JRadioButton("",true),cbed=new JRadioButton();
	holzPatternPanel panel;

	public holzShowPatternDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"CBED or HOLZ pattern",false);
		this.panel=panel;
		ButtonGroup group=new ButtonGroup();
		group.add(holzLines);
		group.add(cbed);
		field("HOLZ lines",holzLines);
		field("CBED whole pattern",cbed);
	}

	void apply(){
		panel.cbed=cbed.isSelected();
		panel.repaint();
	}
}
