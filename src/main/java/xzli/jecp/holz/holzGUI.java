/*
 * Builds the main Swing window of a HOLZ/CBED pattern simulator. A menu bar and a toolbar open
 * dialogs, most of them built around one shared holzPatternPanel, and run handlers that load
 * crystal data, save the displayed pattern as an image and exit. main builds the frame, runs the
 * license check and then calls setOperationMode with "registered" or "demo". That mode string
 * later decides whether load parses a file, whether close asks before exiting, and whether
 * loadCrystalStructure swaps an unlisted lattice for default data. Crystal files are tagged text
 * lines, parsed into a CrystalStructure and handed to controlDialog.setCS on a worker thread.
 */
package xzli.jecp.holz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.filechooser.FileNameExtensionFilter;

import xzli.jecp.CrystalStructure;
import xzli.jecp.Drive_sn;
import xzli.jecp.PeriodicTable;
import xzli.jecp.itaDialog;
import xzli.jecp.new_data_dialog;
import xzli.jecp.ptable.jecp_ptable;
import xzli.project.License_user;
import xzli.project.spgrDialog;

public class holzGUI extends JFrame {
	/**
	 * Holds the same number getSerialVersionUID returns, and main passes that number to the
	 * license check, so the two values must change together.
	 */
	private static final long serialVersionUID = 1101201521L;
	/**
	 * Kept as a field so its own listener can switch its text between hiding and showing the
	 * toolbar.
	 */
	JMenuItem itemToolbar;
	protected JMenuBar menuBar;
	protected JToolBar toolbar;
	protected JCheckBoxMenuItem itemU0,itemDynaCorr;
	/**
	 * Turns the atomic numbers read from atom lines into element symbols in loadCrystalStructure.
	 */
	PeriodicTable ptable;
	
	/**
	 * Shared drawing surface passed to the display-size, size, label, pattern, index and control
	 * dialogs; its filename also seeds the default name in save_diff.
	 */
	protected holzPatternPanel patternPanel;
	/**
	 * These two dialogs reach the pattern through controlDialog rather than through the panel.
	 */
	holzLatticeConstraintDialog latticeConstraintDialog;
	holzTheoryDialog theoryDialog;

	protected holzSizeDialog sizeDialog;
	protected holzFigureLabelDialog figureLabelDialog;
	protected holzShowPatternDialog showPatternDialog;
	protected holzDiffDialog diffDialog;
	protected holzIndexDialog indexDialog;
	protected holzControlDialog controlDialog;
	
	holz_displaySizeDialog displaySizeDialog;
	protected HexagonalSystemDialog hexagonalsystemDialog;
	
	/**
	 * Compared with "registered" and "demo" in load, close and loadCrystalStructure; any other
	 * value makes load do nothing and makes close ask before exiting.
	 */
	protected String operationMode;
	/**
	 * Side in pixels of the square pattern panel, copied from displaySizeDialog when the frame is
	 * built.
	 */
	int length;
	/**
	 * Shows the mode as an icon; it is created in createToolBar and changed only by
	 * setOperationMode.
	 */
	JButton btnMode;

	/**
	 * Looks up the installed look-and-feel at position num, makes it the global Swing look and
	 * redraws the component tree of target. Any exception inside the try is swallowed, so a failed
	 * switch keeps the previous look.
	 */
	private void look_and_feel(int num, Component target){
		LookAndFeelInfo[] lookInfo = UIManager.getInstalledLookAndFeels();
		String lookName =lookInfo[num].getClassName();
		try{
			UIManager.setLookAndFeel(lookName);
			SwingUtilities.updateComponentTreeUI(target);
		}catch(Exception e){}			
	}
	/**
	 * Sets the same global look once per call and refreshes the frame, the panel and nine dialogs
	 * held in fields, so windows that were already built change at once.
	 */
	private void set_look_feel(int num){	
		look_and_feel(num,this);
		look_and_feel(num,patternPanel);		
		look_and_feel(num,sizeDialog);
		look_and_feel(num,figureLabelDialog);
		look_and_feel(num,showPatternDialog);
		look_and_feel(num,diffDialog);
		look_and_feel(num,indexDialog);
		look_and_feel(num,controlDialog);
		look_and_feel(num,latticeConstraintDialog);
		look_and_feel(num,theoryDialog);
		look_and_feel(num,hexagonalsystemDialog);
	}

	/**
	 * Order matters here. The menu bar is built before any dialog exists, which works because its
	 * listeners read the dialog fields only when clicked. controlDialog must exist before the
	 * lattice and theory dialogs receive it. btnMode exists only after createToolBar, so
	 * setOperationMode can run only after this constructor.
	 */
	public holzGUI(){
		super("Simulation of HOLZ patterns");
		ArrayList<Image> icons=new ArrayList<Image>();
		// A bare resource name is resolved in the package directory of holzGUI.
		icons.add(new ImageIcon(getResource("holz.png")).getImage());
		icons.add(new ImageIcon(getResource("holz40x40.png")).getImage());
		
		setIconImages(icons);		

		menuBar=createMenuBar();
		super.setJMenuBar(menuBar);
		// Starts empty rather than null so the equals checks in close and load work before
		// setOperationMode runs; with "" close asks for confirmation and load does nothing.
		operationMode="";

		patternPanel = new holzPatternPanel(this);
		displaySizeDialog = new holz_displaySizeDialog(this,patternPanel);
		length=displaySizeDialog.length;
		// The frame is 100 pixels taller than wide, leaving room for the menu bar and toolbar
		// above the square panel; with length 600 the frame is 600 by 700.
		this.setSize(length,length+100);
		patternPanel.width = length;
		patternPanel.height = length;
		// Passing null centres the frame on the screen.
		this.setLocationRelativeTo(null);
		
		sizeDialog=new holzSizeDialog(this,patternPanel);
		figureLabelDialog=new holzFigureLabelDialog(this,patternPanel);
		showPatternDialog=new holzShowPatternDialog(this, patternPanel);
		diffDialog=new holzDiffDialog(this,patternPanel);
		indexDialog=new holzIndexDialog(this,patternPanel);
		controlDialog=new holzControlDialog(this,patternPanel);		
		latticeConstraintDialog = new holzLatticeConstraintDialog(this,controlDialog);
		theoryDialog = new holzTheoryDialog(this,controlDialog);
		
		ptable=new PeriodicTable();
		hexagonalsystemDialog=new HexagonalSystemDialog(this);
		
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());	
		toolbar=createToolBar();
		main.add(toolbar,BorderLayout.NORTH);
		main.add(patternPanel);					
		getContentPane().add(main);

		// Closing the window goes only through close(), so answering No keeps the window open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}
	
	/**
	 * In demo mode the program exits without asking; in any other mode a Yes/No dialog decides. On
	 * Yes a banner goes to standard output, the frame is disposed and the JVM exits with status 0.
	 * No, or dismissing the dialog, leaves everything running.
	 */
	private void close(){
		ImageIcon icon=new ImageIcon(getResource("holz.png"));
		int b;
		if(operationMode.equals("demo"))
			b = JOptionPane.YES_OPTION;
		else{
			b = JOptionPane.showOptionDialog(this,"Really Exit ?","Exit Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon, null,null);
		}
		if(b==JOptionPane.YES_OPTION){
			System.out.println("===========CBED/HOLZ===========");
			System.out.println("Simulation of HOLZ lines and a CBED whole pattern");
			System.out.println("By Dr. J. Doe");
			System.out.println("NORTHWIND computer software");
			System.out.println("=========Have a nice day !=========");
			System.out.println("");
			System.out.println("");
			this.dispose();
			System.exit(0);
		}
	}

	/**
	 * Unlike the direct new ImageIcon(getResource(...)) calls elsewhere, this catches a
	 * NullPointerException while building the icon, prints it and returns null, which JButton and
	 * setIcon take as no icon.
	 */
	private ImageIcon loadIcon(String fileName){
		ImageIcon gifIcon=null;
		try{
			gifIcon =new ImageIcon(getResource(fileName));
		}catch(NullPointerException e){
			System.out.println("in loadIcon "+e);
		}
		return gifIcon;
	}
	
	/**
	 * Class.getResource with a relative name searches beside this class on the class path and
	 * returns null when the file is absent.
	 */
	private URL getResource(String fileName) {
		return holzGUI.class.getResource(fileName);		
	}
	

	/**
	 * btnMode is created in createToolBar, so this must run after the constructor. Labels other than
	 * "registered" and "demo" only reach controlDialog and leave the button as it is.
	 */
	public void setOperationMode(String label){
		this.operationMode = label;
		controlDialog.setOperationMode(label);
		if(label.equals("registered")){
			btnMode.setIcon(loadIcon("mode_full.png"));
			btnMode.setToolTipText("Licensed mode");
		}else if(label.equals("demo")){
			btnMode.setIcon(loadIcon("mode_demo.png"));
		}
	}

	
	/**
	 * Each button repeats a menu action from createMenuBar with the same icon file, and each
	 * listener looks up its dialog field at click time. The local toolbar shadows the field, which
	 * the constructor assigns from the return value. btnMode, added last, has no listener and
	 * shows the demo icon until setOperationMode replaces it.
	 */
	protected JToolBar createToolBar(){
		JToolBar toolbar = new JToolBar();
		toolbar.setAlignmentX(LEFT_ALIGNMENT);

		JButton btn1=new JButton(new ImageIcon(getResource("new.png")));
		btn1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The new-data, periodic-table, space-group and drive buttons create a fresh
				// dialog object on every click, while the dialogs held in fields are built once
				// and reused.
				new new_data_dialog(holzGUI.this);
			}
		});
		btn1.setToolTipText("New crystal file template");
		toolbar.add(btn1);
		
		JButton btn2=new JButton(new ImageIcon(getResource("load.png")));
		btn2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				load();
			}
		});		
		btn2.setToolTipText("Load crystal data");
		toolbar.add(btn2);
		
		JButton btn2b=new JButton(new ImageIcon(getResource("constraint.png")));
		btn2b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				latticeConstraintDialog.setVisible(true);
			}
		});
		btn2b.setToolTipText("Lattice adjustment with a constraint");
		toolbar.add(btn2b);
		
		JButton btn2c=new JButton(new ImageIcon(getResource("theory.png")));
		btn2c.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				theoryDialog.setVisible(true);
			}
		});
		btn2c.setToolTipText("fune-turn with semi-dynamical theory");
		toolbar.add(btn2c);
		
		JButton btn3=new JButton(new ImageIcon(getResource("pattern.png")));
		btn3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showPatternDialog.setVisible(true);
			}
		});		
		btn3.setToolTipText("CBED or HOLZ pattern");
		toolbar.add(btn3);		

		JButton btn4=new JButton(new ImageIcon(getResource("index_cbed.png")));
		btn4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				diffDialog.setVisible(true);
			}
		});
		btn4.setToolTipText("Index for CBED pattern");
		toolbar.add(btn4);		
		JButton btn5=new JButton(new ImageIcon(getResource("index_holz.png")));
		btn5.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				indexDialog.setVisible(true);
			}
		});
		btn5.setToolTipText("Index for HOLZ pattern in straight lines.");
		toolbar.add(btn5);		
		JButton btn5a=new JButton(new ImageIcon(getResource("save_data.png")));
		btn5a.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				controlDialog.saveHKLTable();
			}
		});
		btn5a.setToolTipText("Save HOLZ/Diff as (.txt)");
		toolbar.add(btn5a);				
		JButton btn6=new JButton(new ImageIcon(getResource("roi.png")));
		btn6.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				sizeDialog.setVisible(true);
			}
		});		
		btn6.setToolTipText("Region of interest and ppi");
		toolbar.add(btn6);		

		JButton btn7=new JButton(new ImageIcon(getResource("figurelabel.png")));
		btn7.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				figureLabelDialog.setVisible(true);
			}
		});		
		btn7.setToolTipText("Add figure label");
		toolbar.add(btn7);

		JButton btn10=new JButton(new ImageIcon(getResource("save_diff.png")));
		btn10.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				save_diff();
			}
		});		
		btn10.setToolTipText("Save display as (an image)");
		toolbar.add(btn10);

		JButton btn1a=new JButton(new ImageIcon(getResource("miller_bravais.png")));
		btn1a.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				hexagonalsystemDialog.setVisible(true);
			}
		});		
		btn1a.setToolTipText("Index in hexagonal system");
		toolbar.add(btn1a);
		
		JButton btn16b =new JButton(new ImageIcon(getResource("ptable.png")));
		btn16b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new jecp_ptable(holzGUI.this);
			}
		});		
		btn16b.setToolTipText("Periodic table of elements");
		toolbar.add(btn16b);
		
		JButton btn16c =new JButton(new ImageIcon(getResource("spgr.png")));
		btn16c.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new spgrDialog(holzGUI.this);
			}
		});		
		btn16c.setToolTipText("Space Group Table");
		toolbar.add(btn16c);																

		JButton btn16d =new JButton(new ImageIcon(getResource("hdd.png")));
		btn16d.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new Drive_sn(holzGUI.this);
			}
		});		
		btn16d.setToolTipText("Current Drive");
		toolbar.add(btn16d);
		
		btnMode=new JButton(loadIcon("mode_demo.png")); 
		toolbar.add(btnMode);		
					
		return toolbar;
	}
		
	/**
	 * Returns the same value as serialVersionUID; main passes it to License_user.IsValidLicense.
	 */
	public long getSerialVersionUID() {
		long version = 1101201521L;
		return version;
	}

	/**
	 * Builds seven menus whose items open the same dialogs and run the same actions as the
	 * toolbar. Data and Fine-tune are added once as they are built and again at the end. A
	 * container removes a component before adding it again, so each menu appears once, and the
	 * final order follows the closing block: Data, Fine-tune, Index, Pattern, Table, Auxiliary,
	 * Help.
	 */
	protected  JMenuBar createMenuBar (){
		JMenuBar menuBar=new JMenuBar();
		
		JMenu dataMenu = new JMenu("Data");
		JMenuItem itemDataNew = new JMenuItem("New Crystal Data");
		itemDataNew.setIcon(new ImageIcon(getResource("new.png")));
		itemDataNew.setMnemonic('n');
		itemDataNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new new_data_dialog(holzGUI.this);
			}
		});		
		dataMenu.add(itemDataNew);
		
		JMenuItem itemDataLoad = new JMenuItem("Load Crystal Data");
		itemDataLoad.setIcon(new ImageIcon(getResource("load.png")));
		itemDataLoad.setMnemonic('l');
		itemDataLoad.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				load();
			}
		});
		dataMenu.add(itemDataLoad);
		
		dataMenu.addSeparator();
		
		JMenuItem itemSave = new JMenuItem("Save HOLZ/Diff as (.txt)");
		itemSave.setIcon(new ImageIcon(getResource("save.png")));
		itemSave.setMnemonic('s');
		itemSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				controlDialog.saveHKLTable();
			}
		});
		dataMenu.add(itemSave);
		
		dataMenu.addSeparator();
		
		JMenuItem itemDataExit = new JMenuItem("Exit");
		itemDataExit.setIcon(new ImageIcon(getResource("exit.png")));
		itemDataExit.setMnemonic('x');
		itemDataExit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				close();
			}
		});		
		dataMenu.add(itemDataExit);						
		menuBar.add(dataMenu);

		JMenu menuFineTuning = new JMenu("Fine-tune");
		
		JMenuItem itemLatticeConstraint= new JMenuItem("Lattice constraint");
		itemLatticeConstraint.setIcon(new ImageIcon(getResource("constraint.png")));
		itemLatticeConstraint.setMnemonic('c');
		itemLatticeConstraint.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				latticeConstraintDialog.setVisible(true);
			}
		});		
		menuFineTuning.add(itemLatticeConstraint);		
		
		JMenuItem itemSemiDyna_theory = new JMenuItem("Semi-dynamical theory");
		itemSemiDyna_theory.setIcon(new ImageIcon(getResource("theory.png")));
		itemSemiDyna_theory.setMnemonic('s');
		itemSemiDyna_theory.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				theoryDialog.setVisible(true);
			}
		});		
		menuFineTuning.add(itemSemiDyna_theory);
		
		menuBar.add(menuFineTuning);	

		JMenu menuIndex = new JMenu("Index");
		JMenuItem itemPattern = new JMenuItem("HOLZ lines / CBED pattern");
		itemPattern.setIcon(new ImageIcon(getResource("pattern.png")));
		itemPattern.setMnemonic('i');
		itemPattern.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showPatternDialog.setVisible(true);
			}
		});		
		menuIndex.add(itemPattern);
		
		menuIndex.addSeparator();
		
		JMenuItem itemIndexCBED = new JMenuItem("Index on CBED whole pattern");
		itemIndexCBED.setIcon(new ImageIcon(getResource("index_cbed.png")));
		itemIndexCBED.setMnemonic('c');
		itemIndexCBED.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				diffDialog.setVisible(true);
			}
		});		
		menuIndex.add(itemIndexCBED);					
		
		JMenuItem itemIndexHOLZ = new JMenuItem("Index on HOLZ lines");
		itemIndexHOLZ.setIcon(new ImageIcon(getResource("index_holz.png")));
		itemIndexHOLZ.setToolTipText("INDEX is avaiable for straight HOLZ line only.");	
		itemIndexHOLZ.setMnemonic('h');
		itemIndexHOLZ.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				indexDialog.setVisible(true);
			}
		});		
		menuIndex.add(itemIndexHOLZ);		
		
		menuIndex.addSeparator();
		
		JMenuItem itemIndexHexagonal = new JMenuItem("Index in hexagonal system");
		itemIndexHexagonal.setIcon(new ImageIcon(getResource("miller_bravais.png")));
		itemIndexHexagonal.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				hexagonalsystemDialog.setVisible(true);
			}
		});		
		menuIndex.add(itemIndexHexagonal);

		JMenu menuPattern = new JMenu("Pattern");

		JMenuItem itemROI =  new JMenuItem("Region of interest");
		itemROI.setToolTipText("Define region of interest and TIFF ppi");		
		itemROI.setMnemonic('r');
		itemROI.setIcon(new ImageIcon(getResource("roi.png")));
		itemROI.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				sizeDialog.setVisible(true);
			}
		});
		menuPattern.add(itemROI);
		
		menuPattern.addSeparator();		
		
		JMenuItem itemFigureLabel =  new JMenuItem("Add figure label");
		itemFigureLabel.setMnemonic('a');
		itemFigureLabel.setIcon(new ImageIcon(getResource("figurelabel.png")));
		itemFigureLabel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				figureLabelDialog.setVisible(true);
			}
		});
		menuPattern.add(itemFigureLabel);

		JMenuItem itemSavePattern =  new JMenuItem("Save display as (an image)");
		itemSavePattern.setMnemonic('s');
		itemSavePattern.setIcon(new ImageIcon(getResource("save_diff.png")));
		itemSavePattern.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				save_diff();
			}
		});
		menuPattern.add(itemSavePattern);

		JMenu menuTable = new JMenu("Table");
		
		JMenuItem itemPtable = new JMenuItem("Periodic table of elements");
		itemPtable.setIcon(new ImageIcon(getResource("ptable.png")));
		itemPtable.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new jecp_ptable(holzGUI.this);
			}
		});
		menuTable.add(itemPtable);
		
		JMenuItem itemSG = new JMenuItem("Space group table");
		itemSG.setIcon(new ImageIcon(getResource("spgr.png")));
		itemSG.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new spgrDialog(holzGUI.this);
			}
		});
		menuTable.add(itemSG);
		
		JMenuItem itemITAspgr = new JMenuItem("Non-conventional setting");
		itemITAspgr.setIcon(new ImageIcon(getResource("spgr_ita.png")));
		itemITAspgr.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new itaDialog(holzGUI.this);
			}
		});
		menuTable.add(itemITAspgr);

		JMenu auxiliaryMenu =new JMenu("Auxiliary");
		JMenuItem itemWinSizeDisplay = new JMenuItem("Window size");
		itemWinSizeDisplay.setMnemonic('s');
		itemWinSizeDisplay.setIcon(new ImageIcon(getResource("size.png")));
		itemWinSizeDisplay.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				displaySizeDialog.setVisible(true);
				repaint();
			}
		});
		auxiliaryMenu.add(itemWinSizeDisplay);

		auxiliaryMenu.addSeparator();
		
		itemToolbar = new JMenuItem("Hide the toolbar");
		itemToolbar.setIcon(new ImageIcon(getResource("toolbar.png")));
		itemToolbar.setMnemonic('h');
		itemToolbar.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Hiding the toolbar shrinks the frame by 40 pixels and showing it adds them back,
				// so the two branches undo each other; a frame 700 high becomes 660, then 700
				// again.
				if(toolbar.isVisible()){
					toolbar.setVisible(false);
					setSize(getWidth(),getHeight()-40);
					itemToolbar.setText("Show the toolbar");
				}else{
					toolbar.setVisible(true);
					setSize(getWidth(),getHeight()+40);
					itemToolbar.setText("Hide the toolbar");
				}
			}
		});
		auxiliaryMenu.add(itemToolbar);

		
		JMenu menuLook =new JMenu("Look and feel");
		menuLook.setMnemonic('l');
		menuLook.setIcon(new ImageIcon(getResource("look_feel.png")));
		// Metal is marked selected before its listener is attached, so no look change runs while
		// the menu is built.
		JRadioButtonMenuItem itemLookMetal =new JRadioButtonMenuItem("Metal",true);
		itemLookMetal.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				// The item being deselected in the group also fires an event, and only the newly
				// selected item switches the look.
				if(ie.getStateChange()==ItemEvent.SELECTED)	
					set_look_feel(0);
			}
		});
		menuLook.add(itemLookMetal);	
		
		// The indices 0, 1 and 3 go straight into the installed look-and-feel array, so the
		// platform's list decides which look each radio item picks.
		JRadioButtonMenuItem itemLookNimbus =new JRadioButtonMenuItem("Nimbus");
		itemLookNimbus.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				if(ie.getStateChange()==ItemEvent.SELECTED)	
					set_look_feel(1);
			}
		});
		menuLook.add(itemLookNimbus);		
						
		JRadioButtonMenuItem itemLookNative =new JRadioButtonMenuItem("Navtive");
		itemLookNative.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				if(ie.getStateChange()==ItemEvent.SELECTED)	
					set_look_feel(3);
			}
		});
		menuLook.add(itemLookNative);		
		ButtonGroup groupLook =new ButtonGroup();
		groupLook.add(itemLookMetal);
		groupLook.add(itemLookNimbus);
		groupLook.add(itemLookNative);		
				
		auxiliaryMenu.add(menuLook);
 	 
		JMenu menuHelp =new JMenu("Help");

		JMenuItem itemDrive = new JMenuItem("Current Drive");
		itemDrive.setIcon(new ImageIcon(getResource("hdd.png")));
		itemDrive.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new Drive_sn(holzGUI.this);
			}
		});		
		menuHelp.add(itemDrive);
		
		menuHelp.addSeparator();
			
		JMenuItem itemVersion = new JMenuItem("Version");
		itemVersion.setIcon(new ImageIcon(getResource("version.png")));
		itemVersion.setMnemonic('v');
		itemVersion.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new holzVersion(holzGUI.this);
			}
		});		
		menuHelp.add(itemVersion);
		
		JMenuItem itemHistory = new JMenuItem("Version history");
		itemHistory.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				historyDialog();
			}
		});		
		menuHelp.add(itemHistory);
		
		JMenuItem itemUpdate = new JMenuItem("Check for update");
		itemUpdate.setToolTipText("using Google Chrome or Microsoft Edge");
		itemUpdate.setIcon(new ImageIcon(getResource("update.png")));
		itemUpdate.setMnemonic('c');
		itemUpdate.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Opens the page in the system browser through Desktop; I/O and URI errors are
				// only printed to standard error.
				Desktop desktop = Desktop.getDesktop();
				try {
					desktop.browse(new URI("https://northwind.example"));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		menuHelp.add(itemUpdate);		
		
		menuBar.add(dataMenu);
		menuBar.add(menuFineTuning);
		menuBar.add(menuIndex);
		menuBar.add(menuPattern);	
		menuBar.add(menuTable);
		menuBar.add(auxiliaryMenu);
		menuBar.add(menuHelp);
		
		return menuBar;
	}		
		
	/**
	 * The chooser starts in ../structures relative to the working directory and returns if the
	 * user cancels. The file is parsed on a new thread only in "registered" mode. Demo mode shows
	 * a notice instead, and any other mode value does nothing.
	 */
	protected void load(){
		final JFileChooser fc = new JFileChooser(new File("../structures"));

		if(fc.showOpenDialog(holzGUI.this) != JFileChooser.APPROVE_OPTION) return;

		Thread tr =new Thread(){
			public void run(){
				File file = fc.getSelectedFile();
				// Set before parsing, so both controlDialog.setCS and later save_diff see the new
				// name.
				patternPanel.filename=file.getName();
				CrystalStructure structure=loadCrystalStructure(file);
				controlDialog.setCS(patternPanel.filename,structure);
			}
		}; 
		
		if(operationMode.equals("registered"))
			tr.start();
		else if(operationMode.equals("demo") ){
			JOptionPane.showMessageDialog(this,"In the demo mode, it is limited to the default data (Al)\n for evaluation.Please contact Northwind for a license.","Demo mode",JOptionPane.INFORMATION_MESSAGE);
		}				
	}

	/**
	 * Reads tagged lines and keys each on its first token. [cell] gives the lattice type, three
	 * lengths and three angles and creates the structure. [spgr] gives a number and a symbol,
	 * [natm] an atom count followed by that many atom lines, and [biso] one value. [cell] must
	 * come before [spgr], [natm] and [biso], because those call methods on the structure it
	 * creates. Returns null when no [cell] line was read or when an IOException occurs, such as a
	 * missing file.
	 */
	protected CrystalStructure loadCrystalStructure(File file){
		CrystalStructure cs_ins = null;
		double a=0,b=0,c=0;
		String bfC="P";
		int sgNum=1;

		String tags[]={"[code]","[titl]","[cell]","[spgr]","[natm]","[biso]","[note]"};

		ArrayList<String> tagNames = new ArrayList<String>();
		for(int i=0;i<tags.length;i++) tagNames.add(tags[i]);

		try{
			FileReader fr = new FileReader(file);
			BufferedReader br =new BufferedReader(fr);
			// Closing br also closes fr, on a parse error as well as at the end.
			try(br){
			String str;			

			while((str=br.readLine())!=null){
				// Each line read here must hold at least one token. A first token not in tags
				// gives index -1, which no case matches, so that line is skipped.
				StringTokenizer stk = new StringTokenizer(str);
				String first_tag = stk.nextToken();
				// Reading stops at the first [note] line, so nothing after it is tokenised.
				if(first_tag.equals("[note]")) break;	
				int index=tagNames.indexOf(first_tag);
				switch(index){
				case 0:// code
					String code=stk.nextToken().trim();
					break;
				case 1:// title
					String title=str.substring(7);
				    break;	       	
				case 2 : 
					// For "[cell] F 4.0488 4.0488 4.0488 90 90 90", bfC becomes F and a, b and c
					// become 4.0488, then the three angles are read.
					bfC = stk.nextToken();
					a=Double.parseDouble(stk.nextToken());	
					b=Double.parseDouble(stk.nextToken());
					c=Double.parseDouble(stk.nextToken());
					double A=Double.parseDouble(stk.nextToken());
					double B=Double.parseDouble(stk.nextToken());
					double C=Double.parseDouble(stk.nextToken());
 
					cs_ins = new CrystalStructure(a,b,c,A,B,C,bfC);
					break;
				case 3 : // space group
					sgNum=Integer.parseInt(stk.nextToken());
					String sgStr=stk.nextToken();
					// Only the number reaches the structure; sgNum is also kept for the demo check
					// below.
					cs_ins.setSpGrN(sgNum);
					break;	
				case 4:				 				
					int atomNum=Integer.parseInt(stk.nextToken());
					for(int iStart=0;iStart<atomNum;iStart++){
						// Atom lines are read from br here, so the tag loop never sees them. Each
						// line has a leading token that is skipped, then the atomic number, x, y,
						// z and occupancy.
						StringTokenizer stk2=new StringTokenizer(br.readLine());
						stk2.nextToken();
						int atomicNumber = Integer.parseInt(stk2.nextToken());
						double xx = Double.parseDouble(stk2.nextToken());
						double yy = Double.parseDouble(stk2.nextToken());
						double zz = Double.parseDouble(stk2.nextToken());
						double occ = Double.parseDouble(stk2.nextToken());
						// wrap fractional coordinates into [0,1)
						while(xx>=1.00000) xx-=1.0;
						while(xx<0.00000) xx+=1.0;		 				 
						while(yy>=1.00000) yy-=1.0;
						while(yy<0.00000) yy+=1.0;		 				 
						while(zz>=1.00000) zz-=1.0;
						while(zz<0.00000) zz+=1.0;

	 					// After wrapping, 1.25 becomes 0.25, 1.0 becomes 0.0 and -0.1 becomes
	 					// about 0.9; the atomic number is converted to a symbol before the atom is
	 					// added.
	 					cs_ins.addAtom(ptable.getSymbol(atomicNumber),xx,yy,zz,occ);				
					}
					break;
				case 5:
					cs_ins.setBiso(Double.parseDouble(stk.nextToken())); // Biso
					break;
				}
			}		
			
			// In demo mode, a lattice outside the accepted sets makes controlDialog load its
			// default structure, but the parsed structure is still returned to the caller.
			if(operationMode.equals("demo")){
				boolean isIncluded =isDemoFile(a,b,c,bfC,sgNum);
				if(!isIncluded){
					controlDialog.setCS("Al(default)",controlDialog.holz.defaultCS());
				}
			}
			}

		}catch(IOException e){
				e.printStackTrace();
		}
		return cs_ins;		
	}

	/**
	 * Compares the parsed values with exact double equality against five fixed combinations of a,
	 * b, c, lattice type and space-group number. Text that parses to the same double passes, so
	 * 3.20 in a file matches 3.2, while 4.049 does not match 4.0488. On no match it shows a dialog
	 * and prints four of the accepted sets to standard output.
	 */
	private boolean isDemoFile(double a, double b, double c,
			String bfC, int sgNum) {

		boolean isIncluded=false;
		if(a==4.0488&&b==4.0488&&c==4.0488&&bfC.equals("F")&&sgNum==225){
			isIncluded=true;
		}else if(a==5.431&&b==5.431&&c==5.431&&bfC.equals("F")&&sgNum==227){
			isIncluded=true;
		}else if(a==3.2&&b==3.2&&c==5.2&&bfC.equals("P")&&sgNum==194){
			isIncluded=true;
		}else if(a==5.64009&&b==5.64009&&c==5.64009&&bfC.equals("F")&&sgNum==225){ //NaCl
			isIncluded=true;
		}else if(a==2.8665&&b==2.8665&&c==2.8665&&bfC.equals("I")&&sgNum==229){ //bccFe
			isIncluded=true;
		}
		if(!isIncluded){
			JOptionPane.showMessageDialog(this,"In demo mode, please try these files:\nSi.dat\nMg.dat\nNaCl.dat\nbccFe.dat\n or Al(default)");
			System.out.println("Si: a = 5.431, b = 5.431, c = 5.431, Type = F and Space group = 227");
			System.out.println("Mg: a = 3.20, b = 3.20, c = 5.20, Type = P and Space group = 194");
			System.out.println("NaCl: a = 5.64009, b = 5.64009, c = 5.64009, Type = F and Space group = 225");
			System.out.println("bcc Fe: a = 2.8665, b = 2.8665, c = 2.8665, Type = I and Space group = 229");
							
		}
		return isIncluded;
	}

	protected void unavailableDialog(){
		JOptionPane.showMessageDialog(this,"not included in this version","info",JOptionPane.INFORMATION_MESSAGE);
		setVisible(false);setVisible(true);	
	}	
		
	/**
	 * Builds a default name from patternPanel.filename, taken up to its first dot, plus "_holz",
	 * so "Si.dat" becomes "Si_holz"; with no file loaded the name is empty. It then ensures
	 * ../results/holz/ exists, opens a save chooser there with four image filters, and writes
	 * through the patternPanel method that matches the active filter.
	 */
	private void save_diff(){
		String filename="";
		if(patternPanel.filename!=null){
			StringTokenizer stk = new StringTokenizer(patternPanel.filename,".");
			filename=stk.nextToken()+"_holz";    							
		}
		// mkdirs creates "../results" too where it is missing. A failure is not reported.
		makeDir("../results/holz/");
		final JFileChooser fc = new JFileChooser(new File("../results/holz/"));
		fc.setFileFilter(new FileNameExtensionFilter("Tag Image File Format (tif)", "tif"));
		fc.addChoosableFileFilter(new FileNameExtensionFilter("Joint Photgraphic Experts Group (jpg)", "jpg"));	
		fc.addChoosableFileFilter(new FileNameExtensionFilter("Portable Network Graphics (png)", "png"));		
		fc.addChoosableFileFilter(new FileNameExtensionFilter("Graphics Interchange Format (gif)", "gif"));		
		
		File file=new File(filename);
		fc.setSelectedFile(file);
		// A separate frame serves as the chooser's parent and carries the program icon.
		JFrame dialog = new JFrame();
		dialog.setIconImage(new ImageIcon(getResource("holz.png")).getImage());										
		if(fc.showSaveDialog(dialog) != JFileChooser.APPROVE_OPTION) return;
		
		file = fc.getSelectedFile();
		String str = file.getAbsolutePath();    				
	
		// The branch is chosen by filter description, so these strings must stay identical to the
		// ones registered above. The extension test uses contains: "a.tif" is kept as typed and
		// "a" becomes "a.tif". When the chooser's own all-files filter is active, no branch
		// matches and nothing is written.
		if(fc.getFileFilter().getDescription().equals("Tag Image File Format (tif)")){
			if (str.contains(".tif"))  patternPanel.saveAsTIFF(str);
			else  patternPanel.saveAsTIFF(str + ".tif");
		}	
		else if(fc.getFileFilter().getDescription().equals("Joint Photgraphic Experts Group (jpg)")){

			if (str.contains(".jpg"))  patternPanel.saveAsJPG(str);
			else  patternPanel.saveAsJPG(str + ".jpg");
		}
		else if(fc.getFileFilter().getDescription().equals("Portable Network Graphics (png)")){

			if (str.contains(".png"))  patternPanel.saveAsPNG(str);
			else  patternPanel.saveAsPNG(str + ".png");
		}
		else if(fc.getFileFilter().getDescription().equals("Graphics Interchange Format (gif)")){

			if (str.contains(".gif"))  patternPanel.saveAsGIF(str);
			else  patternPanel.saveAsGIF(str + ".gif");
		}					
	}

	/**
	 * A path that already exists, whether file or directory, is left as it is.
	 */
	public static void makeDir(String fileUri){
		File file = new File(fileUri);
		// Judge to see if the directory exists.
		// Create a directory if the directory does not exist	    	
		try{    	      
			if (!file.exists()){  
				file.mkdirs();
			}
		}catch(Exception e){
			System.out.println("cannot create directory: "+fileUri);    	
		}
	}	

	/**
	 * JOptionPane renders the HTML message with its font sizes; the frame is repainted once the
	 * modal dialog closes.
	 */
	private void historyDialog(){
		JOptionPane.showMessageDialog(this,
			"<html><center><Font Size = 6> Version history</Font></center>"
			+"<br><p><p><Font Size = 4>"
			+"The first verison (1.0) was provided in January 2004. "
			+"<br>The second version (2a) was provided in October 2015. "
			+"<br>The current version (2t) was updated in November 2017. "
			+"<br>The current version (4) was  updated in May 2024. "
			+"<Font>"
			+"</html>",			
			"Information",JOptionPane.INFORMATION_MESSAGE);	
		repaint();
	}
	
	/**
	 * The frame is built first because setOperationMode needs btnMode and controlDialog. A valid
	 * license gives "registered" and any other result gives "demo". The mode is set before
	 * setVisible, so it is in place before the user can act.
	 */
	public static void main(String[] args){
		holzGUI dialog = new holzGUI();
		License_user run = new License_user("HOLZ4.license.key");
		long serialVersionUID = dialog.getSerialVersionUID();
		if(run.IsValidLicense(serialVersionUID)){
			dialog.setOperationMode("registered");
		}else{
			dialog.setOperationMode("demo");
		}		
		dialog.setVisible(true);
	}
}
