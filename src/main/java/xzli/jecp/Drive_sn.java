/*
 * Shows, in a message box owned by the given window, the root, name and type of the file store
 * that holds the working folder, or an error message when the store cannot be read.
 */
package xzli.jecp;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// The drive that holds the working folder.
public class Drive_sn {
	public Drive_sn(JFrame owner){
		// An empty path made absolute resolves to the process's current working folder.
		Path dir=Path.of("").toAbsolutePath();
		try{
			FileStore store=Files.getFileStore(dir);
			JOptionPane.showMessageDialog(owner,"Drive: "+dir.getRoot()+"\nName: "+store.name()+"\nType: "+store.type(),
				"Current Drive",JOptionPane.INFORMATION_MESSAGE);
		}catch(IOException e){
			JOptionPane.showMessageDialog(owner,"Cannot read the drive of "+dir+"\n"+e,"Current Drive",JOptionPane.ERROR_MESSAGE);
		}
	}
}
