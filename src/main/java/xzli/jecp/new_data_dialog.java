/*
 * Opens an editable text area holding an aluminium crystal-data template. Save asks for a file,
 * starting in a folder relative to the working folder, and writes the text exactly as it stands.
 */
package xzli.jecp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// A crystal data template (Al) to edit and save.
public class new_data_dialog extends JDialog {
	/**
	 * The text is not checked, so whatever the user edits is saved unchanged.
	 */
	public JTextArea text=new JTextArea("[code] 0000\n[titl] Aluminium\n[cell] F 4.0488 4.0488 4.0488 90 90 90\n[spgr] 225 Fm-3m\n"
		+"[natm] 1\nAl 13 0.0 0.0 0.0 1.0\n[biso] 0.5\n[note] one atom line per atom of the motif: symbol, Z, x, y, z, occupancy\n",12,50);

	public new_data_dialog(JFrame owner){
		super(owner,"New crystal file template");
		add(new JScrollPane(text));
		JButton save=new JButton("Save");
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JFileChooser fc=new JFileChooser(new File("../structures"));
				// Cancelling the chooser writes nothing.
				if(fc.showSaveDialog(new_data_dialog.this)==JFileChooser.APPROVE_OPTION) save(fc.getSelectedFile());
			}
		});
		add(save,BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public void save(File file){
		try{
			// An existing file is replaced. On failure a message is shown and the dialog stays
			// open with its text.
			Files.writeString(file.toPath(),text.getText());
		}catch(IOException e){
			JOptionPane.showMessageDialog(this,"Cannot write "+file+"\n"+e,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
}
