package xzli.jecp.holz;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.Timer;

// Test helper: closes each modal message that a call under test opens, keeping its text in
// message, and finds a menu item of the main window by its text.
public class SwingHelper {
	public static String message;

	static{
		new Timer(100,e->{
			for(Window w:Window.getWindows())
				if(w.isShowing()&&w instanceof JDialog&&((JDialog)w).isModal()&&((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane){
					message=String.valueOf(((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage());
					w.dispose();
				}
		}).start();
	}

	public static JMenuItem menuItem(holzGUI gui,String text){
		for(MenuElement menu:gui.getJMenuBar().getSubElements())
			for(MenuElement item:menu.getSubElements()[0].getSubElements())
				if(((JMenuItem)item).getText().equals(text)) return (JMenuItem)item;
		return null;
	}
}
