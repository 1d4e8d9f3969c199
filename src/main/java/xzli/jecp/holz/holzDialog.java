package xzli.jecp.holz;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.NoSuchElementException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// What the main window's dialogs share: labelled fields in a grid and an OK button that applies
// them. A wrong entry gives a message and changes nothing.
abstract class holzDialog extends JDialog {
	JPanel fields=new JPanel(new GridLayout(0,2,6,4));
	JButton ok=new JButton("OK");

	holzDialog(JFrame owner,String title,boolean modal){
		super(owner,title,modal);
		fields.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
		add(fields);
		add(ok,BorderLayout.SOUTH);
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					apply();
				}catch(IllegalArgumentException|NoSuchElementException ex){
					JOptionPane.showMessageDialog(holzDialog.this,"Wrong entry: "+ex.getMessage(),"Input error",JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	void field(String label,JComponent c){
		fields.add(new JLabel(label));
		fields.add(c);
	}

	abstract void apply();

	// each time it opens it is sized to its fields and placed beside the main window
	public void setVisible(boolean b){
		if(b){
			pack();
			setLocation(getOwner().getX()+getOwner().getWidth(),getOwner().getY());
		}
		super.setVisible(b);
	}
}
