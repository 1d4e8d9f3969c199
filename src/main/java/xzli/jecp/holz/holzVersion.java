/*
 * Shows a fixed version message, owned by the main window, as soon as it is constructed.
 */
package xzli.jecp.holz;

import javax.swing.JOptionPane;

public class holzVersion {
	public holzVersion(holzGUI gui){
		JOptionPane.showMessageDialog(gui,"Simulation of HOLZ lines and a CBED whole pattern\nVersion 4 (May 2024)\n\nBy Dr. J. Doe\nNORTHWIND computer software",
			"Version",JOptionPane.INFORMATION_MESSAGE);
	}
}
