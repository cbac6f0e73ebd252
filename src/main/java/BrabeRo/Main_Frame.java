/*
 * A Swing editor window for Java source. It has a text area with a line-number gutter and a status
 * bar, menus for files, editing, search, zoom and help, and a Run menu that compiles the editor's
 * text with the JDK compiler and runs it in a separate JVM. initComponents builds every component
 * and wires each menu item to one handler method, and main creates the frame on the event thread
 * after trying the Nimbus look and feel. The handlers share state kept in fields: currentFile
 * decides whether Save asks for a name, findWhat carries the search text between Find, Find Next
 * and Find Previous, and compileFolder and compiledClass carry a successful compile over to Run.
 * Caret moves keep the gutter and the status bar current, and the undo manager records every edit
 * to the document.
 */
package BrabeRo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.InputEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;
import javax.tools.ToolProvider;

/**
 * Its components and fields are created and changed on the event dispatch thread: main builds the
 * frame there, and every handler is a Swing listener.
 */
public class Main_Frame
        extends JFrame {

    /**
     * Builds the whole window. Nothing is shown until setVisible, which main calls after
     * construction.
     */
    public Main_Frame() {
        initComponents();
    }

    /**
     * Each field is assigned before any listener is added, so every handler finds its components
     * in place the first time it runs.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created before any is configured, because the later layouts and
        // listeners refer to several of them at once.
        jTabbedPane2 = new JTabbedPane();
        jScrollPane4 = new JScrollPane();
        jPanel1 = new JPanel();
        lines = new JTextArea();
        textArea = new JTextArea();
        undoManager = new UndoManager();
        navigatorFrame = new JInternalFrame();
        projectTreeFrame = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        outputFrame = new JInternalFrame();
        statusBar = new JLabel();
        jScrollPane2 = new JScrollPane();
        outputArea = new JTextArea();
        MainMenu = new JMenuBar();
        mFile = new JMenu();
        NewFile = new JMenuItem();
        mnitmOpen = new JMenuItem();
        Save = new JMenuItem();
        SaveAs = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        mnitmExit = new JMenuItem();
        mEdit = new JMenu();
        mnitmUndo = new JMenuItem();
        mnitmRedo = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        mnitmCut = new JMenuItem();
        mnitmCopy = new JMenuItem();
        mnitmPaste = new JMenuItem();
        mnitmDelete = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        mnitmFind = new JMenuItem();
        mnitmFindNext = new JMenuItem();
        mnitmFindPrevious = new JMenuItem();
        mnitmReplace = new JMenuItem();
        mnitmGoTo = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        mnitmSelectAll = new JMenuItem();
        mnitmTimeDate = new JMenuItem();
        mRun = new JMenu();
        mnitmCompile = new JMenuItem();
        mnitmRun = new JMenuItem();
        mnitmCompileAndRun = new JMenuItem();
        mView = new JMenu();
        mnitmZoom = new JMenu();
        mnitmZoomIn = new JMenuItem();
        mnitmZoomOut = new JMenuItem();
        mnitmRestoreDefaultZoom = new JMenuItem();
        mnitmStatusBar = new JCheckBoxMenuItem();
        mHelp = new JMenu();
        mnitmViewhelp = new JMenuItem();
        mnitmSendFeedback = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        mnitmAboutNotepad = new JMenuItem();

        // Closing this frame ends the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        jTabbedPane2.setAutoscrolls(true);

        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane4.setAutoscrolls(true);

        // The gutter is read-only and grey. Its text is rewritten from getLineNumbers on each
        // caret move and starts as the single line of an empty document.
        lines.setEditable(false);
        lines.setBackground(new Color(204, 204, 204));
        lines.setColumns(20);
        lines.setRows(5);
        lines.setText("1");

        textArea.setColumns(20);
        textArea.setRows(5);
        // The editor's starting size is kept before any zoom, for Restore Default Zoom to return
        // to.
        defaultFontSize = textArea.getFont().getSize2D();
        // Every edit of the document is recorded here, whether typed, pasted or made by setText in
        // Open, New File or Replace, so Undo and Redo step through all of them.
        textArea.getDocument().addUndoableEditListener(undoManager);
        // Caret moves rebuild the gutter and the status bar; see textAreaCaretUpdate.
        textArea.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                textAreaCaretUpdate(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // A trailing gap of 170 to Short.MAX_VALUE absorbs any extra width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(lines, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(textArea, GroupLayout.PREFERRED_SIZE, 513, GroupLayout.PREFERRED_SIZE).addContainerGap(170, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(textArea, GroupLayout.PREFERRED_SIZE, 335, GroupLayout.PREFERRED_SIZE).addComponent(lines, GroupLayout.PREFERRED_SIZE, 335, GroupLayout.PREFERRED_SIZE)).addGap(0, 138, Short.MAX_VALUE)));

        jScrollPane4.setViewportView(jPanel1);
        // A viewport holds one view, so adding textArea makes it the scrolled view in place of
        // jPanel1. lines then becomes the row header, which scrolls vertically with it.
        jScrollPane4.getViewport().add(textArea);
        jScrollPane4.setRowHeaderView(lines);

        // There is only one tab, holding the editor. Every action works on textArea directly, not
        // on whichever tab is selected.
        jTabbedPane2.addTab("tab1", jScrollPane4);

        // This matches the caret at offset 0 before any caret event has arrived.
        statusBar.setText("Ln 1, Col 1");

        navigatorFrame.setClosable(true);
        // Closing only hides the internal frame, so the same instance can be
        // shown again.
        navigatorFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        navigatorFrame.setResizable(true);
        navigatorFrame.setTitle("Navigator");
        navigatorFrame.setAutoscrolls(true);
        // Internal frames start hidden, so each one has to be made visible here.
        navigatorFrame.setVisible(true);

        // The navigator has no content. Its layout only gives it a size of 213 by 351, which can
        // grow.
        GroupLayout navigatorFrameLayout = new GroupLayout(navigatorFrame.getContentPane());
        navigatorFrame.getContentPane().setLayout(navigatorFrameLayout);
        navigatorFrameLayout.setHorizontalGroup(
                navigatorFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 213, Short.MAX_VALUE));
        navigatorFrameLayout.setVerticalGroup(
                navigatorFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 351, Short.MAX_VALUE));

        projectTreeFrame.setClosable(true);
        projectTreeFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        projectTreeFrame.setResizable(true);
        projectTreeFrame.setTitle("Project Tree");
        projectTreeFrame.setAutoscrolls(true);
        projectTreeFrame.setVisible(true);

        // No model is set, so the tree shows the sample data that the no-argument JTree
        // constructor supplies.
        jScrollPane1.setViewportView(jTree1);

        jTabbedPane1.addTab("tab1", jScrollPane1);

        GroupLayout projectTreeFrameLayout = new GroupLayout(projectTreeFrame.getContentPane());
        projectTreeFrame.getContentPane().setLayout(projectTreeFrameLayout);
        projectTreeFrameLayout.setHorizontalGroup(
                projectTreeFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, projectTreeFrameLayout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE).addContainerGap()));
        projectTreeFrameLayout.setVerticalGroup(
                projectTreeFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, projectTreeFrameLayout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));

        outputFrame.setClosable(true);
        outputFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        outputFrame.setResizable(true);
        outputFrame.setTitle("Output");
        outputFrame.setAutoscrolls(true);
        outputFrame.setVisible(true);

        // Output is read-only. It is filled only through showOutput and cleared only by the three
        // Run menu handlers.
        outputArea.setEditable(false);
        jScrollPane2.setViewportView(outputArea);

        // The output scroll pane fills the frame, 539 by 351 by default, and grows with it.
        GroupLayout outputFrameLayout = new GroupLayout(outputFrame.getContentPane());
        outputFrame.getContentPane().setLayout(outputFrameLayout);
        outputFrameLayout.setHorizontalGroup(
                outputFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE));
        outputFrameLayout.setVerticalGroup(
                outputFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE));

        // Each item below gets an accelerator that fires it while the frame's window has focus,
        // and a listener that forwards to one handler method.
        mFile.setText("File");
        NewFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        NewFile.setText("New File...");
        NewFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NewFileActionPerformed(evt);
            }
        });

        mFile.add(NewFile);

        mnitmOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        mnitmOpen.setText("Open...");
        mnitmOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmOpenActionPerformed(evt);
            }
        });

        mFile.add(mnitmOpen);

        Save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        Save.setText("Save");
        Save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveActionPerformed(evt);
            }
        });

        mFile.add(Save);

        // Adding Shift to Ctrl+S keeps Save As apart from Save.
        SaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        SaveAs.setText("Save As...");
        SaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveAsActionPerformed(evt);
            }
        });

        mFile.add(SaveAs);
        mFile.add(jSeparator1);

        mnitmExit.setText("Exit");
        mnitmExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmExitActionPerformed(evt);
            }
        });

        mFile.add(mnitmExit);

        MainMenu.add(mFile);

        mEdit.setText("Edit");
        mnitmUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        mnitmUndo.setText("Undo");
        mnitmUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmUndoActionPerformed(evt);
            }
        });

        mEdit.add(mnitmUndo);

        mnitmRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        mnitmRedo.setText("Redo");
        mnitmRedo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmRedoActionPerformed(evt);
            }
        });

        mEdit.add(mnitmRedo);
        mEdit.add(jSeparator4);

        mnitmCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        mnitmCut.setText("Cut");
        mnitmCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmCutActionPerformed(evt);
            }
        });

        mEdit.add(mnitmCut);

        mnitmCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        mnitmCopy.setText("Copy");
        mnitmCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmCopyActionPerformed(evt);
            }
        });

        mEdit.add(mnitmCopy);

        mnitmPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        mnitmPaste.setText("Paste");
        mnitmPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmPasteActionPerformed(evt);
            }
        });

        mEdit.add(mnitmPaste);

        // Delete with no modifier is bound to this menu item, so pressing Delete runs
        // mnitmDeleteActionPerformed.
        mnitmDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        mnitmDelete.setText("Delete");
        mnitmDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmDeleteActionPerformed(evt);
            }
        });

        mEdit.add(mnitmDelete);
        mEdit.add(jSeparator5);

        mnitmFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
        mnitmFind.setText("Find...");
        mnitmFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmFindActionPerformed(evt);
            }
        });

        mEdit.add(mnitmFind);

        // F3 alone searches forward and Shift+F3 searches backward; both reuse the last search
        // text.
        mnitmFindNext.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        mnitmFindNext.setText("Find Next");
        mnitmFindNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmFindNextActionPerformed(evt);
            }
        });

        mEdit.add(mnitmFindNext);

        mnitmFindPrevious.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, ActionEvent.SHIFT_MASK));
        mnitmFindPrevious.setText("Find Previous");
        mnitmFindPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmFindPreviousActionPerformed(evt);
            }
        });

        mEdit.add(mnitmFindPrevious);

        mnitmReplace.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
        mnitmReplace.setText("Replace");
        mnitmReplace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmReplaceActionPerformed(evt);
            }
        });

        mEdit.add(mnitmReplace);

        mnitmGoTo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        mnitmGoTo.setText("Go To...");
        mnitmGoTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmGoToActionPerformed(evt);
            }
        });

        mEdit.add(mnitmGoTo);
        mEdit.add(jSeparator6);

        mnitmSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        mnitmSelectAll.setText("Select All");
        mnitmSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmSelectAllActionPerformed(evt);
            }
        });

        mEdit.add(mnitmSelectAll);

        // F5 with no modifier. The Run menu uses Alt+F5 for its first item, so the two do
        // not clash.
        mnitmTimeDate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        mnitmTimeDate.setText("Time/Date");
        mnitmTimeDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmTimeDateActionPerformed(evt);
            }
        });

        mEdit.add(mnitmTimeDate);

        MainMenu.add(mEdit);

        mRun.setText("Run");
        mnitmCompile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, ActionEvent.ALT_MASK));
        mnitmCompile.setText("Compile");
        mnitmCompile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmCompileActionPerformed(evt);
            }
        });

        mRun.add(mnitmCompile);

        // Ctrl+F9 runs the class compiled last. Alt+F9 compiles first and runs only when the
        // compile succeeds.
        mnitmRun.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, ActionEvent.CTRL_MASK));
        mnitmRun.setText("Run");
        mnitmRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmRunActionPerformed(evt);
            }
        });

        mRun.add(mnitmRun);

        mnitmCompileAndRun.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, ActionEvent.ALT_MASK));
        mnitmCompileAndRun.setText("Compile & Run");
        mnitmCompileAndRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmCompileAndRunActionPerformed(evt);
            }
        });

        mRun.add(mnitmCompileAndRun);

        MainMenu.add(mRun);

        mView.setText("View");
        mnitmZoom.setText("Zoom");
        // VK_ADD is the keypad plus key.
        mnitmZoomIn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, ActionEvent.CTRL_MASK));
        mnitmZoomIn.setText("Zoom In");
        mnitmZoomIn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmZoomInActionPerformed(evt);
            }
        });

        mnitmZoom.add(mnitmZoomIn);

        // VK_MINUS is the main keyboard's minus key, unlike the keypad plus used for Zoom In.
        mnitmZoomOut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, ActionEvent.CTRL_MASK));
        mnitmZoomOut.setText("Zoom Out");
        mnitmZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmZoomOutActionPerformed(evt);
            }
        });

        mnitmZoom.add(mnitmZoomOut);

        // Ctrl+0 returns both the editor and the gutter to the starting font size.
        mnitmRestoreDefaultZoom.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.CTRL_MASK));
        mnitmRestoreDefaultZoom.setText("Restore Default Zoom");
        mnitmRestoreDefaultZoom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmRestoreDefaultZoomActionPerformed(evt);
            }
        });

        mnitmZoom.add(mnitmRestoreDefaultZoom);

        mView.add(mnitmZoom);
        // The item starts checked to match the status bar, which is visible from the start.
        mnitmStatusBar.setSelected(true);
        mnitmStatusBar.setText("Status Bar");
        mnitmStatusBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmStatusBarActionPerformed(evt);
            }
        });

        mView.add(mnitmStatusBar);

        MainMenu.add(mView);

        // The Help items have no accelerator, so View Help lists them without a key.
        mHelp.setText("Help");
        mnitmViewhelp.setText("View Help");
        mnitmViewhelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmViewhelpActionPerformed(evt);
            }
        });

        mHelp.add(mnitmViewhelp);

        mnitmSendFeedback.setText("Send Feedback");
        mnitmSendFeedback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmSendFeedbackActionPerformed(evt);
            }
        });

        mHelp.add(mnitmSendFeedback);
        mHelp.add(jSeparator2);

        mnitmAboutNotepad.setText("About Notepad");
        mnitmAboutNotepad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnitmAboutNotepadActionPerformed(evt);
            }
        });

        mHelp.add(mnitmAboutNotepad);

        MainMenu.add(mHelp);

        setJMenuBar(MainMenu);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The editor tabs and outputFrame share the left column; projectTreeFrame and
        // navigatorFrame share the right column. The groups are not resizable, so both left
        // components take the same width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(outputFrame).addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 10, Short.MAX_VALUE).addComponent(projectTreeFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(navigatorFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)))).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(statusBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        // Top row: the tabs and the project tree. Bottom row: outputFrame and the navigator at
        // their preferred heights. The status bar runs along the bottom; hidden, it takes no room.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(projectTreeFrame).addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(outputFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(navigatorFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 8, Short.MAX_VALUE).addComponent(statusBar)));
        // Closing outputFrame only hides it. It keeps its room, since the editor's width follows
        // it.
        layout.setHonorsVisibility(outputFrame, false);

        // outputFrame starts iconified. If a listener vetoes this, the stack trace is printed and
        // the frame stays as it is.
        try {
            outputFrame.setIcon(true);
        } catch (PropertyVetoException e1) {
            e1.printStackTrace();
        }

        // pack sizes the frame to the preferred sizes given by the layouts above.
        pack();
    }// </editor-fold>

    /**
     * Clears the text and forgets the file, so the next Save asks for a name. The undo history is
     * kept, so Undo can bring the old text back.
     */
    private void NewFileActionPerformed(ActionEvent evt) {
        textArea.setText("");
        currentFile = null;
    }

    /**
     * Replaces the editor's text with a file's contents and makes that file current. A read error
     * is only printed to the console, leaving the text and currentFile as they were.
     */
    private void mnitmOpenActionPerformed(ActionEvent evt) {

        JFileChooser fco = new JFileChooser();
        fco.setDialogTitle("Open A File...");
        // Dialog was cancelled
        if (fco.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File fo = fco.getSelectedFile();
        // FileReader uses the platform default charset, the same one Save writes with.
        try (BufferedReader br = new BufferedReader(new FileReader(fo.getPath()))) {
            String text = null, line;
            // readLine strips line terminators, so the lines are joined again with "\n" between
            // them. An empty file leaves text null, which setText takes as no text.
            while ((line = br.readLine()) != null) {
                text = text == null ? line : text + "\n" + line;
            }
            textArea.setText(text);
            // currentFile is set only after the text is in place, so a failed open leaves Save
            // pointing at the earlier file.
            currentFile = fo;
        } catch (IOException e) {
            System.out.println(e);
        }
    }

	/**
	 * Save and Save As write the same way and differ only in when a chooser is shown.
	 */
	private void SaveActionPerformed(ActionEvent evt) {

        // Save writes to the current file and asks only when there is none, in a chooser that
        // starts in C:\.
        File fs = currentFile;
        if (fs == null) {
            JFileChooser fcs = new JFileChooser();
            fcs.setDialogTitle("Save File...");
            fcs.setCurrentDirectory(new File("C:\\"));
            // Dialog was cancelled
            if (fcs.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            fs = fcs.getSelectedFile();
        }
        // FileWriter creates the file or truncates an existing one, using the platform default
        // charset. try-with-resources closes it on both success and failure.
        try (FileWriter fws = new FileWriter(fs)) {
            fws.write(textArea.getText());
            // The chosen file becomes current only after a successful write. So when there was no
            // file and the write fails, the next Save asks again.
            currentFile = fs;
        } catch (IOException e) {
            System.out.println(e);
            JOptionPane.showMessageDialog(this, "Cannot save: " + e.getMessage());
        }
    }

    /**
     * Always asks for a file, with the chooser starting in its default folder, and then writes the
     * text as Save does.
     */
    private void SaveAsActionPerformed(ActionEvent evt) {

        JFileChooser fcsa = new JFileChooser();
        fcsa.setDialogTitle("Save As...");
        // Dialog was cancelled
        if (fcsa.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File fsa = fcsa.getSelectedFile();
        try (FileWriter fwsa = new FileWriter(fsa)) {
            fwsa.write(textArea.getText());
            currentFile = fsa;
        } catch (IOException e) {
            System.out.println(e);
            JOptionPane.showMessageDialog(this, "Cannot save: " + e.getMessage());
        }
    }

    private void mnitmExitActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * canUndo is checked first because UndoManager.undo throws CannotUndoException when there is
     * nothing to undo; Redo guards with canRedo the same way.
     */
    private void mnitmUndoActionPerformed(ActionEvent evt) {
        if (undoManager.canUndo()) {
            undoManager.undo();
        }
    }

    private void mnitmRedoActionPerformed(ActionEvent evt) {
        if (undoManager.canRedo()) {
            undoManager.redo();
        }
    }

    /**
     * Cut, Copy and Paste use JTextComponent's clipboard operations on the editor's selection and
     * caret.
     */
    private void mnitmCutActionPerformed(ActionEvent evt) {
        textArea.cut();
    }

    private void mnitmCopyActionPerformed(ActionEvent evt) {
        textArea.copy();
    }

    private void mnitmPasteActionPerformed(ActionEvent evt) {
        textArea.paste();
    }

    /**
     * Removes the selected text. With an empty selection, nothing is removed or inserted.
     */
    private void mnitmDeleteActionPerformed(ActionEvent evt) {
        textArea.replaceSelection("");
    }

    /**
     * Find always asks, and offers the last search text as the default answer.
     */
    private void mnitmFindActionPerformed(ActionEvent evt) {
        find(true, true);
    }

    /**
     * Find Next and Find Previous ask only when nothing has been searched for yet; after that they
     * search in their own direction.
     */
    private void mnitmFindNextActionPerformed(ActionEvent evt) {
        find(findWhat == null, true);
    }

    private void mnitmFindPreviousActionPerformed(ActionEvent evt) {
        find(findWhat == null, false);
    }

    /**
     * Selects the next occurrence after the selection, or the previous one before it, of the
     * text last asked for. When ask is set it first asks for the text; an empty answer or Cancel
     * does nothing.
     */
    private void find(boolean ask, boolean next) {
        // An empty answer would match at every position, so it is rejected like Cancel, and
        // findWhat keeps its old value.
        if (ask) {
            String what = JOptionPane.showInputDialog(this, "Find what:", findWhat);
            if (what == null || what.isEmpty()) {
                return;
            }
            findWhat = what;
        }
        String text = textArea.getText();
        // Forward search starts at the selection's end, so the match now selected is skipped;
        // backward search starts one before its start. Example: in "abcabc" with 0..3 selected,
        // Find Next finds 3; with 3..6 selected, Find Previous searches from 2 and finds 0. From
        // offset 0, lastIndexOf gets -1 and returns -1.
        int at = next ? text.indexOf(findWhat, textArea.getSelectionEnd())
                : text.lastIndexOf(findWhat, textArea.getSelectionStart() - 1);
        // The search does not wrap around, so past the last match in this direction a miss is
        // reported even if the text occurs on the other side.
        if (at < 0) {
            JOptionPane.showMessageDialog(this, "Cannot find \"" + findWhat + "\"");
        } else {
            textArea.select(at, at + findWhat.length());
        }
    }

    /**
     * Replaces every occurrence at once, as plain text rather than a pattern. An empty replacement
     * deletes the occurrences, and Cancel on either prompt changes nothing. The search text asked
     * for here is kept apart from findWhat.
     */
    private void mnitmReplaceActionPerformed(ActionEvent evt) {
        String what = JOptionPane.showInputDialog(this, "Find what:");
        if (what == null || what.isEmpty()) {
            return;
        }
        String with = JOptionPane.showInputDialog(this, "Replace with:");
        if (with != null) {
            textArea.setText(textArea.getText().replace(what, with));
        }
    }

    private void mnitmGoToActionPerformed(ActionEvent evt) {
        String line = JOptionPane.showInputDialog(this, "Line number:");
        if (line == null) {
            return;
        }
        try {
            // Lines are numbered from 1 as in the gutter, so "3" moves to the start of line index
            // 2. A number of 0 or less, or one past the last line, makes getLineStartOffset throw
            // BadLocationException. Text that is not a number throws NumberFormatException. Both
            // are reported the same way.
            textArea.setCaretPosition(textArea.getLineStartOffset(Integer.parseInt(line.trim()) - 1));
        } catch (NumberFormatException | BadLocationException e) {
            JOptionPane.showMessageDialog(this, "There is no line " + line);
        }
    }

    private void mnitmSelectAllActionPerformed(ActionEvent evt) {
        textArea.selectAll();
    }

    private void mnitmTimeDateActionPerformed(ActionEvent evt) {
        // Inserts the current time as 24-hour hours and minutes, then day/month/four-digit year,
        // in place of the selection or at the caret.
        textArea.replaceSelection(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date()));
    }

    /**
     * Each Run menu action clears the Output first, so it shows only the current action's
     * messages.
     */
    private void mnitmCompileActionPerformed(ActionEvent evt) {
        outputArea.setText("");
        compile();
    }

    private void mnitmRunActionPerformed(ActionEvent evt) {
        outputArea.setText("");
        run();
    }

    /**
     * Run is reached only when compile returns true, so a failed compile never starts the class
     * left from an earlier success.
     */
    private void mnitmCompileAndRunActionPerformed(ActionEvent evt) {
        outputArea.setText("");
        if (compile()) {
            run();
        }
    }

    /**
     * Writes the editor's text to a file named after its first class in this run's temporary
     * folder, compiles it there with the JDK's compiler and tells how that went in the Output
     * frame. Returns whether it compiled.
     */
    private boolean compile() {
        String source = textArea.getText();
        // The class name is the word after the first "class" in the text. For "public class
        // Hello", the source goes to Hello.java, the file name javac requires for a public class.
        Matcher name = Pattern.compile("\\bclass\\s+(\\w+)").matcher(source);
        if (!name.find()) {
            showOutput("There is no class to compile.\n");
            return false;
        }
        try {
            // One temporary folder is made on the first compile that finds a class name and is
            // reused for the rest of this run, so Run finds the classes there.
            if (compileFolder == null) {
                compileFolder = Files.createTempDirectory("BrabeRo").toFile();
            }
            File sourceFile = new File(compileFolder, name.group(1) + ".java");
            try (FileWriter fwc = new FileWriter(sourceFile)) {
                fwc.write(source);
            }
            ByteArrayOutputStream messages = new ByteArrayOutputStream();
            // javac's output and errors both go to messages, and a result of 0 means the source
            // compiled.
            int result = ToolProvider.getSystemJavaCompiler().run(null, messages, messages,
                    "-d", compileFolder.getPath(), sourceFile.getPath());
            // Messages are shown before the result is checked, so warnings appear after a success
            // and errors after a failure.
            showOutput(messages.toString());
            if (result != 0) {
                // compiledClass keeps its old value here, so Run on its own still starts the last
                // class that compiled.
                return false;
            }
            // With "package a.b;" the name becomes a.b.Hello. The -d option put its class file
            // under a/b inside the folder, so this full name is what java needs with the folder as
            // its class path.
            Matcher pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE).matcher(source);
            compiledClass = (pkg.find() ? pkg.group(1) + "." : "") + name.group(1);
            showOutput("Compiled " + compiledClass + ".\n");
            return true;
        } catch (IOException e) {
            // An I/O error while making the folder or writing the source is only printed to the
            // console; Output gets nothing.
            System.out.println(e);
            return false;
        }
    }

    /**
     * Runs the class compiled last in a new JVM of the Java that runs the editor, and shows all
     * that it printed in the Output frame. It gets no input.
     */
    private void run() {
        // compiledClass is set only after compileFolder exists, so once this check passes the
        // folder is there.
        if (compiledClass == null) {
            showOutput("Nothing is compiled yet.\n");
            return;
        }
        try {
            // java.home points at the Java running the editor, so its bin/java launches the
            // program. Standard error is merged into standard output, so both arrive through one
            // stream.
            Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", compileFolder.getPath(), compiledClass).redirectErrorStream(true).start();
            // The program's input is closed at once, so any read from standard input sees end of
            // stream instead of waiting.
            program.getOutputStream().close();
            // readAllBytes returns once the program closes its output, normally when it exits. The
            // bytes are decoded with the platform default charset.
            showOutput(new String(program.getInputStream().readAllBytes()));
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /** Adds text to the Output frame and shows the frame again if it was closed. */
    private void showOutput(String text) {
        // append keeps earlier text, so in Compile & Run the compile messages stay above the
        // program's output.
        outputArea.append(text);
        outputFrame.setVisible(true);
    }

    private void mnitmZoomInActionPerformed(ActionEvent evt) {
        // Each step adds 2 points: from 12, the steps go to 14, then 16, and so on.
        zoom(textArea.getFont().getSize2D() + 2);
    }

    /**
     * From 3 points, 3 - 2 = 1 is raised to 2, and from 2 the size stays at 2.
     */
    private void mnitmZoomOutActionPerformed(ActionEvent evt) {
        // Zoom Out stops at 2 points.
        zoom(Math.max(2, textArea.getFont().getSize2D() - 2));
    }

    /**
     * Goes back to the size saved when the frame was built.
     */
    private void mnitmRestoreDefaultZoomActionPerformed(ActionEvent evt) {
        zoom(defaultFontSize);
    }

    /** Sets the editor's and the gutter's font to this size, so that the numbers stay beside their rows. */
    private void zoom(float size) {
        // deriveFont(float) keeps the font's family and style and changes only its size.
        textArea.setFont(textArea.getFont().deriveFont(size));
        lines.setFont(lines.getFont().deriveFont(size));
    }

    /**
     * The check box's state decides the bar's visibility, so the menu and the bar always agree.
     */
    private void mnitmStatusBarActionPerformed(ActionEvent evt) {
        statusBar.setVisible(mnitmStatusBar.isSelected());
    }

    /**
     * The help text is built from the menus themselves, so it lists each item with its current
     * shortcut without keeping a separate list.
     */
    private void mnitmViewhelpActionPerformed(ActionEvent evt) {
        String help = "";
        for (int i = 0; i < MainMenu.getMenuCount(); i++) {
            help += helpOf(MainMenu.getMenu(i), "");
        }
        JOptionPane.showMessageDialog(this, help, mnitmViewhelp.getText(), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Lists each item of this menu and its submenus, one a line, with its shortcut key. */
    private String helpOf(JMenu menu, String path) {
        String help = "";
        // The path grows by one menu per level, so Zoom In is listed as "View > Zoom > Zoom In".
        path += menu.getText() + " > ";
        for (Component item : menu.getMenuComponents()) {
            // JMenu extends JMenuItem, so submenus are tested first and expanded rather than
            // listed as items. Separators are neither, so they are skipped.
            if (item instanceof JMenu) {
                help += helpOf((JMenu) item, path);
            } else if (item instanceof JMenuItem) {
                KeyStroke key = ((JMenuItem) item).getAccelerator();
                help += path + ((JMenuItem) item).getText();
                if (key != null) {
                    // Modifiers and key are joined with "+". A key with no modifier, such as F3
                    // for Find Next, is shown alone.
                    String modifiers = InputEvent.getModifiersExText(key.getModifiers());
                    help += "    " + (modifiers.isEmpty() ? "" : modifiers + "+") + KeyEvent.getKeyText(key.getKeyCode());
                }
                help += "\n";
            }
        }
        return help;
    }

    /**
     * Opens the desktop's mail program with a new message. Where that is unsupported, getDesktop
     * or mail throws, and a message is shown instead.
     */
    private void mnitmSendFeedbackActionPerformed(ActionEvent evt) {
        try {
            Desktop.getDesktop().mail();
        } catch (UnsupportedOperationException | IOException e) {
            JOptionPane.showMessageDialog(this, "There is no mail program to send feedback with.");
        }
    }

    private void mnitmAboutNotepadActionPerformed(ActionEvent evt) {
        // Reports the version and vendor of the Java running the editor.
        JOptionPane.showMessageDialog(this, "Notepad\nJava " + System.getProperty("java.version") + " ("
                + System.getProperty("java.vendor") + ")", mnitmAboutNotepad.getText(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Every caret move rebuilds the whole line-number gutter and tells the caret's line and column
     * in the status bar. The gutter stays in step after typing, pasting or setText, because each
     * of these moves the caret.
     */
    private void textAreaCaretUpdate(CaretEvent evt) {
        lines.setText(getLineNumbers());
        Element root = textArea.getDocument().getDefaultRootElement();
        // getElementIndex maps the caret offset to a 0-based line. For example, in "ab\ncd" with
        // the caret at 4, line index 1 starts at 3, giving "Ln 2, Col 2".
        int line = root.getElementIndex(evt.getDot());
        statusBar.setText("Ln " + (line + 1) + ", Col " + (evt.getDot() - root.getElement(line).getStartOffset() + 1));
    }

    public String getLineNumbers() {
        // The gutter is sized by the last line of the text wherever the caret sits.
        int length = textArea.getDocument().getLength();
        Element root = textArea.getDocument().getDefaultRootElement();
        String text = "1" + System.getProperty("line.separator");

        // The default root has one element per line, and getElementIndex(length) is the last
        // line's index, so the loop adds the numbers 2 up to the line count. For "a\nb" (length 3)
        // the index is 1 and the gutter reads 1 and 2; an empty text gives only 1.
        for (int i = 2; i < root.getElementIndex(length) + 2; i++) {
            text += i + System.getProperty("line.separator");
        }
        return text;
    }

    /**
     * Uses Nimbus if it is installed and otherwise keeps the default look and feel. Any failure is
     * logged, and the frame is still built.
     */
    public static void main(String[] args) {

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Main_Frame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Main_Frame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Main_Frame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Main_Frame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The frame is created and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Main_Frame().setVisible(true);
            }
        });
    }
    /**
     * The file that Save writes to. It is null after New File and before any open or save, which
     * makes Save ask for a name.
     */
    private File currentFile;
    private JMenu mFile;
    private JMenuBar MainMenu;
    private JMenuItem NewFile;
    private JMenuItem Save;
    private JMenuItem SaveAs;
    private JInternalFrame projectTreeFrame;
    private JInternalFrame navigatorFrame;
    /**
     * Its close box hides it rather than closing it, and showOutput makes it visible again.
     */
    private JInternalFrame outputFrame;
    private JMenuItem mnitmCompileAndRun;
    private JMenuItem mnitmZoomIn;
    private JMenuItem mnitmZoomOut;
    private JMenuItem mnitmRestoreDefaultZoom;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTree jTree1;
    /**
     * The gutter shown as the editor's row header; its text comes from getLineNumbers.
     */
    private JTextArea lines;
    private JMenu mEdit;
    private JMenu mRun;
    private JMenu mHelp;
    private JMenu mView;
    private JMenuItem mnitmAboutNotepad;
    private JMenuItem mnitmCopy;
    private JMenuItem mnitmCut;
    private JMenuItem mnitmDelete;
    private JMenuItem mnitmExit;
    private JMenuItem mnitmFind;
    private JMenuItem mnitmFindNext;
    private JMenuItem mnitmFindPrevious;
    private JMenuItem mnitmRun;
    private JMenuItem mnitmGoTo;
    private JMenuItem mnitmOpen;
    private JMenuItem mnitmPaste;
    private JMenuItem mnitmRedo;
    private JMenuItem mnitmReplace;
    private JMenuItem mnitmSelectAll;
    private JMenuItem mnitmSendFeedback;
    private JCheckBoxMenuItem mnitmStatusBar;
    private JMenuItem mnitmTimeDate;
    private JMenuItem mnitmUndo;
    private JMenuItem mnitmViewhelp;
    private JMenuItem mnitmCompile;
    private JMenu mnitmZoom;
    /**
     * The single editor; all file, edit, search, zoom and compile actions use its text.
     */
    private JTextArea textArea;
    /**
     * Listens to textArea's document from initComponents on, so one history covers every change.
     */
    private UndoManager undoManager;
    /**
     * The last text searched for. It is null until the first Find, which is why Find Next and Find
     * Previous ask at first.
     */
    private String findWhat;
    private JTextArea outputArea;
    /**
     * The temporary folder for this run's compiles, created on the first compile that finds a
     * class name.
     */
    private File compileFolder;
    /**
     * The fully qualified name of the last class that compiled; null until one has.
     */
    private String compiledClass;
    private JLabel statusBar;
    /**
     * The editor's font size at construction, used by Restore Default Zoom.
     */
    private float defaultFontSize;
    // End of variables declaration
}
