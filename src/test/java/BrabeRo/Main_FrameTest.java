/*
 * Tests the editor window end to end: each test builds a Main_Frame on the event dispatch thread,
 * then fires its menu items by label as a user would, and all windows are disposed afterwards. An
 * item that opens a modal dialog blocks the event thread inside that dialog, so the test thread
 * polls for the showing file chooser or option pane, answers it on the event thread and flushes
 * the queue before it asserts. Private components of the frame are read through reflection by
 * field name. The sections cover the File, Edit, Run, View and Help menus in turn.
 */
package BrabeRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the real window through its menus, as a user does; dialogs are answered from here. */
class Main_FrameTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so files written and
     * chosen here do not leak between tests.
     */
    @TempDir
    Path dir;
    /**
     * Set by build, and replaced in the start test by the frame that main showed, so that field
     * reads from whichever instance is under test.
     */
    Main_Frame frame;
    JTextArea textArea;

    @BeforeEach
    void build() throws Exception {
        // Swing components are created on the event thread; the frame is not made visible here, so
        // tests that need it showing do that themselves.
        onEdt(() -> frame = new Main_Frame());
        textArea = field("textArea");
    }

    @AfterEach
    void close() throws Exception {
        // Disposes every window, including frames opened by main and any dialog left open, so the
        // next test's waitFor cannot find a stale one.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    // ---- File menu, start and gutter

    @Test
    void startShowsEditorGutterMenusAndFrames() throws Exception {
        // The test thread cannot tell when main's frame appears, so it polls up to 200 times at 50
        // ms, about 10 s. The check for showing skips the hidden frame built in build.
        Main_Frame.main(new String[0]);
        Main_Frame shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Main_Frame && f.isShowing()) {
                    shown = (Main_Frame) f;
                }
            }
        }
        // The frame from build stays hidden and is disposed by close.
        frame = shown;
        assertTrue(this.<JTextArea>field("textArea").isShowing());
        assertTrue(this.<JTextArea>field("lines").isShowing());
        assertTrue(this.<javax.swing.JLabel>field("statusBar").isShowing());
        // Five menus, matching the File, Edit, Run, View and Help sections below.
        assertEquals(5, frame.getJMenuBar().getMenuCount());
        String titles = "";
        // The titles are joined with ';' so one assertion checks both the titles and their order.
        for (String name : new String[] {"projectTreeFrame", "navigatorFrame", "outputFrame"}) {
            JInternalFrame internal = field(name);
            assertTrue(internal.isShowing());
            titles += internal.getTitle() + ";";
        }
        assertEquals("Project Tree;Navigator;Output;", titles);
    }

    @Test
    void gutterNumbersEveryLine() throws Exception {
        JTextArea lines = field("lines");
        assertEquals("1", lines.getText().trim());
        onEdt(() -> textArea.setText("a\nb\nc"));
        // The gutter ends each number with a line break, and platform separators are normalised.
        // "a\nb\nc" has three lines, giving "1\n2\n3\n", while empty text still counts as one
        // line.
        assertEquals("1\n2\n3\n", lines.getText().replace(System.lineSeparator(), "\n"));
        onEdt(() -> textArea.setText(""));
        assertEquals("1", lines.getText().trim());
    }

    @Test
    void newFileEmptiesTheEditorAndForgetsTheFile() throws Exception {
        File file = write("one.txt", "one");
        click("Open...");
        choose(file, true);
        // After New File, Save must ask for a file again; cancelling it must leave one.txt
        // untouched, which shows the frame forgot it.
        click("New File...");
        assertEquals("", textArea.getText());
        click("Save");
        choose(null, false);
        assertEquals("one", Files.readString(file.toPath()));
    }

    @Test
    void openKeepsLinesAndCancelOpensNothing() throws Exception {
        File file = write("three.txt", "one\ntwo\nthree\n");
        onEdt(() -> textArea.setText("before"));
        click("Open...");
        choose(file, false);
        assertEquals("before", textArea.getText());
        click("Open...");
        choose(file, true);
        // The file ends with a newline, yet the editor holds no trailing one.
        assertEquals("one\ntwo\nthree", textArea.getText());
        onEdt(() -> textArea.append("!"));
        click("Save");
        // Save after Open writes straight to the opened file, so no dialog may be up.
        assertFalse(dialogShowing(), "Save after Open asked for a file");
        assertEquals("one\ntwo\nthree!", Files.readString(file.toPath()));
    }

    @Test
    void saveAsAsksThenSaveWritesThereAndCancelWritesNothing() throws Exception {
        File file = dir.resolve("saved.txt").toFile();
        onEdt(() -> textArea.setText("first"));
        click("Save As...");
        // A cancelled Save As creates nothing, and the following Save still has no file, so it
        // asks.
        choose(file, false);
        assertFalse(file.exists());
        click("Save");
        choose(file, true);
        assertEquals("first", Files.readString(file.toPath()));
        File other = dir.resolve("other.txt").toFile();
        click("Save As...");
        choose(other, true);
        onEdt(() -> textArea.setText("second"));
        click("Save");
        assertFalse(dialogShowing(), "Save after Save As asked for a file");
        assertEquals("first", Files.readString(file.toPath()));
        assertEquals("second", Files.readString(other.toPath()));
        click("Save As...");
        // The parent folder does not exist, so the write fails. The error pane is then cancelled,
        // and its text is checked.
        choose(dir.resolve("missing/x.txt").toFile(), true);
        assertTrue(answer(null).startsWith("Cannot save"), "a failed save was not told");
    }

    @Test
    void exitClosesTheWindow() throws Exception {
        // Disposing a window makes it undisplayable, so this shows Exit disposed the frame.
        onEdt(() -> frame.setVisible(true));
        click("Exit");
        assertFalse(frame.isDisplayable());
    }

    // ---- Edit menu

    @Test
    void undoAndRedoTheEdits() throws Exception {
        // Undo with no history yet must run without changing anything.
        click("Undo");
        onEdt(() -> textArea.replaceSelection("typed"));
        click("Undo");
        assertEquals("", textArea.getText());
        click("Redo");
        assertEquals("typed", textArea.getText());
        // A second Redo with nothing left to redo keeps the text.
        click("Redo");
        assertEquals("typed", textArea.getText());
    }

    @Test
    void clipboardAndSelectionEdits() throws Exception {
        onEdt(() -> {
            textArea.setText("hello world");
            textArea.select(0, 6);
        });
        // The selection 0 to 6 is "hello " with its space, so Cut leaves "world" with the caret at
        // 0, and Paste puts "hello " back at the start.
        click("Cut");
        assertEquals("world", textArea.getText());
        click("Paste");
        click("Select All");
        assertEquals("hello world", textArea.getSelectedText());
        click("Copy");
        click("Delete");
        assertEquals("", textArea.getText());
        click("Paste");
        assertEquals("hello world", textArea.getText());
    }

    @Test
    void findNextAndPreviousSelectTheTextOrSayThereIsNone() throws Exception {
        onEdt(() -> {
            textArea.setText("ab ab ab");
            textArea.setCaretPosition(0);
        });
        // With nothing searched yet, Find Next asks for the text. In "ab ab ab" the matches start
        // at 0, 3 and 6, and Find Previous walks back through them.
        click("Find Next");
        answer("ab");
        assertEquals(0, textArea.getSelectionStart());
        click("Find Next");
        click("Find Next");
        assertEquals(6, textArea.getSelectionStart());
        click("Find Previous");
        assertEquals(3, textArea.getSelectionStart());
        click("Find Previous");
        assertEquals(0, textArea.getSelectionStart());
        click("Find...");
        // "b a" also occurs at 1, but the search starts after the current selection 0..2, so it
        // finds 4..7. The next Find Next from 7 finds nothing.
        answer("b a");
        assertEquals(4, textArea.getSelectionStart());
        assertEquals(7, textArea.getSelectionEnd());
        click("Find Next");
        assertEquals("Cannot find \"b a\"", answer(""));
        click("Find...");
        // Cancelling the prompt leaves the previous selection in place.
        answer(null);
        assertEquals(4, textArea.getSelectionStart());
    }

    @Test
    void replaceEveryOccurrence() throws Exception {
        onEdt(() -> textArea.setText("a-b-a"));
        // Replace asks twice, first for the text to find, then for its replacement; both "a" in
        // "a-b-a" are replaced.
        click("Replace");
        answer("a");
        answer("xy");
        assertEquals("xy-b-xy", textArea.getText());
    }

    @Test
    void goToPutsTheCaretOnTheLineOrSaysThereIsNone() throws Exception {
        onEdt(() -> textArea.setText("one\ntwo\nthree"));
        click("Go To...");
        answer("2");
        assertEquals(4, textArea.getCaretPosition());
        click("Go To...");
        answer("4");
        assertTrue(answer("").contains("no line 4"));
        assertEquals(4, textArea.getCaretPosition());
    }

    @Test
    void timeDateReplacesTheSelection() throws Exception {
        onEdt(() -> {
            textArea.setText("at [now]");
            textArea.select(4, 7);
        });
        // select(4, 7) covers just "now", so the brackets stay around the inserted hours, minutes
        // and today's date.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        click("Time/Date");
        assertTrue(textArea.getText().matches("at \\[\\d\\d:\\d\\d " + today + "]"), textArea.getText());
    }

    // ---- Run menu

    @Test
    void compileAndRunShowsWhatTheProgramPrints() throws Exception {
        // The program lives in package demo, so the output must name demo.Sum and show its printed
        // sum, 42.
        onEdt(() -> textArea.setText("package demo;\npublic class Sum {\n    public static void main(String[] a) {\n"
                + "        System.out.println(\"sum=\" + (20 + 22));\n    }\n}\n"));
        click("Compile & Run");
        JTextArea output = field("outputArea");
        assertTrue(output.getText().contains("Compiled demo.Sum."), output.getText());
        assertTrue(output.getText().contains("sum=42"), output.getText());
    }

    @Test
    void aSyntaxErrorIsShownAndNothingRuns() throws Exception {
        // The println call has no semicolon, so compiling fails with that error; the absence of
        // "ran 42" shows nothing was run.
        onEdt(() -> textArea.setText("class Bad { public static void main(String[] a) { System.out.println(\"ran \" + 6 * 7) } }"));
        click("Compile & Run");
        JTextArea output = field("outputArea");
        assertTrue(output.getText().contains("error: ';' expected"), output.getText());
        assertFalse(output.getText().contains("ran 42"), output.getText());
    }

    @Test
    void runBeforeCompileSaysSoInTheOutputFrameShownAgain() throws Exception {
        JInternalFrame outputFrame = field("outputFrame");
        onEdt(() -> {
            // Closing the Output frame hides it, and pack lays the window out again; the editor's
            // tab pane must keep a width over 300 pixels.
            outputFrame.doDefaultCloseAction();
            frame.pack();
        });
        assertFalse(outputFrame.isVisible());
        assertTrue(this.<Component>field("jTabbedPane2").getWidth() > 300, "the editor shrank with the Output frame");
        click("Run");
        assertEquals("Nothing is compiled yet.\n", this.<JTextArea>field("outputArea").getText());
        assertTrue(outputFrame.isVisible());
    }

    // ---- View menu

    @Test
    void zoomChangesEditorAndGutterAndRestoresTheSizeAtStart() throws Exception {
        JTextArea lines = field("lines");
        // Each zoom step is 2 points. Twenty Zoom Out clicks would take any ordinary start size
        // below 2, so the size stops at 2; for a start of 12, Zoom In gives 14.
        float start = textArea.getFont().getSize2D();
        click("Zoom In");
        assertEquals(start + 2, textArea.getFont().getSize2D());
        assertEquals(start + 2, lines.getFont().getSize2D());
        for (int i = 0; i < 20; i++) {
            click("Zoom Out");
        }
        assertEquals(2, textArea.getFont().getSize2D());
        assertEquals(2, lines.getFont().getSize2D());
        click("Restore Default Zoom");
        assertEquals(start, textArea.getFont().getSize2D());
        assertEquals(start, lines.getFont().getSize2D());
    }

    @Test
    void statusBarGivesLineAndColumnAndHidesAndShows() throws Exception {
        javax.swing.JLabel statusBar = field("statusBar");
        assertTrue(statusBar.isVisible());
        onEdt(() -> {
            textArea.setText("one\ntwo\nthree");
            textArea.setCaretPosition(12);
        });
        assertEquals("Ln 3, Col 5", statusBar.getText());
        click("Status Bar");
        assertFalse(statusBar.isVisible());
        click("Status Bar");
        assertTrue(statusBar.isVisible());
    }

    // ---- Help menu

    @Test
    void viewHelpListsTheItemsWithTheirKeys() throws Exception {
        click("View Help");
        String help = answer("");
        // Each entry is the menu path, four spaces and the accelerator, ending in a newline;
        // submenus such as Zoom appear in the path.
        assertTrue(help.contains("File > Open...    Ctrl+O\n"), help);
        assertTrue(help.contains("View > Zoom > Zoom In    Ctrl+NumPad +\n"), help);
    }

    @Test
    void aboutNamesTheProgramAndItsJava() throws Exception {
        click("About Notepad");
        String about = answer("");
        // The version must be that of the Java running the tests.
        assertTrue(about.startsWith("Notepad\nJava " + System.getProperty("java.version")), about);
    }

    @Test
    void sendFeedbackSaysWhenThereIsNoMailProgram() throws Exception {
        click("Send Feedback");
        // This expectation holds only on a machine where no mail program is available.
        assertEquals("There is no mail program to send feedback with.", answer(""));
    }

    // ---- helpers

    File write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    /** Chooses the menu item of this label as a user does; returns once it has run or opened a dialog. */
    void click(String label) throws Exception {
        // invokeLater is used instead of invokeAndWait because an item that opens a modal dialog
        // would otherwise block the test thread until the dialog closed, and the test could never
        // answer it.
        SwingUtilities.invokeLater(() -> item(frame.getJMenuBar().getSubElements(), label).doClick());
        // This empty task waits for the queued click. If the click opened a modal dialog, the
        // dialog's own event loop runs this task, so control returns while the dialog is still up.
        onEdt(() -> { });
    }

    /**
     * Searches the menu tree depth first and returns the first match or null. A JMenu is skipped
     * as a target but still searched, so a menu is never clicked in place of an item.
     */
    static JMenuItem item(javax.swing.MenuElement[] elements, String label) {
        for (javax.swing.MenuElement element : elements) {
            Component c = element.getComponent();
            if (c instanceof JMenuItem && !(c instanceof JMenu) && label.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            JMenuItem found = item(element.getSubElements(), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a file in the open file chooser, then approves or cancels it, and lets the item finish. */
    void choose(File file, boolean approve) throws Exception {
        // Only choosers inside a showing dialog are found.
        JFileChooser chooser = waitFor(JFileChooser.class);
        onEdt(() -> {
            // For a cancel, file may be null; the chooser is closed without approving it.
            chooser.setSelectedFile(file);
            if (approve) {
                chooser.approveSelection();
            } else {
                chooser.cancelSelection();
            }
        });
        // Lets the menu item finish the work that follows the chooser closing before the test
        // asserts.
        onEdt(() -> { });
    }

    /** Answers the open option pane with this input, or cancels it on null, and lets the item finish; returns its message. */
    String answer(String input) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        // The message is read before the pane closes.
        String message = String.valueOf(pane.getMessage());
        onEdt(() -> {
            if (input != null) {
                pane.setInputValue(input);
            }
            // Setting the value closes the pane's dialog. For an input pane, CANCEL makes it
            // return no input, while OK returns the input value set just above.
            pane.setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
        });
        onEdt(() -> { });
        return message;
    }

    /**
     * Used right after a click to assert that no dialog was opened.
     */
    static boolean dialogShowing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static <T> T waitFor(Class<T> type) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, and searches only dialogs that are showing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    /**
     * Searches the component tree depth first and returns the first component of the type, or
     * null.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        // getDeclaredField looks only at Main_Frame itself, not its superclasses, and
        // setAccessible allows reading private fields.
        Field f = Main_Frame.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    static void onEdt(Runnable r) throws Exception {
        // The test thread waits for r to finish; an exception thrown by r comes back wrapped in
        // InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(r);
    }
}
