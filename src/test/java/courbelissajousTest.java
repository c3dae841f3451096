/*
 * Drives the Lissajous window end to end. It starts main, then sets text fields, clicks buttons
 * and sends mouse events on the event thread, and checks static fields and the colours of the
 * drawn image. Each action goes through edt, which waits for it to finish, and checks that wait on
 * a repaint go through attend, which retries them. pixel maps real coordinates through
 * courbelissajous.R, so colour checks follow any move or zoom of the drawing.
 */
import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test a job, through the window that main opens. The window keeps its geometry in static
 * fields, so the tests share it, run in name order, and put back what they change.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class courbelissajousTest {

  /**
   * Plain RGB values with no alpha byte, to compare with pixel, which masks the alpha off.
   */
  static final int BLANC = 0xFFFFFF, JAUNE = 0xFFFF00, VERT = 0x00FF00, CYAN = 0x00FFFF, NOIR = 0, ROUGE = 0xFF0000;

  static courbelissajous f;

  @BeforeClass
  public static void ouvre() throws Exception {
    courbelissajous.main(new String[0]);
    f = (courbelissajous) Frame.getFrames()[0];
    // No test may read pixels before the first image exists.
    attend(() -> courbelissajous.img != null);
  }

  // A hung event thread fails the test instead of stopping the run.
  static void edt(Runnable r) throws Exception {
    // Through the FutureTask, get rethrows an exception from r as ExecutionException
    // (job2_unChampVideNeChangeRien relies on this), and throws TimeoutException after 5 seconds.
    FutureTask<Void> tache = new FutureTask<>(r, null);
    SwingUtilities.invokeLater(tache);
    tache.get(5, TimeUnit.SECONDS);
  }

  // Repaints come later on the event thread, so the condition is read there until it holds.
  static void attend(BooleanSupplier condition) throws Exception {
    // A one-element array, because the lambda run on the event thread cannot assign a local
    // variable.
    boolean[] vrai = {false};
    // Up to 200 tries with 20 ms sleeps between them, so about 4 seconds before the final
    // assertTrue fails.
    for (int i = 0; i < 200 && !vrai[0]; i++) {
      edt(() -> vrai[0] = condition.getAsBoolean());
      if (!vrai[0]) Thread.sleep(20);
    }
    assertTrue(vrai[0]);
  }

  // Colour of the drawn image at the real point (x, y).
  static int pixel(double x, double y) {
    return ((BufferedImage) courbelissajous.img).getRGB(courbelissajous.R.X(x), courbelissajous.R.Y(y)) & 0xFFFFFF;
  }

  static boolean courbeA(double t) {
    double[] m = courbelissajous.fxy.Image(t);
    return pixel(m[0], m[1]) == CYAN;
  }

  static void souris(int id, int x, int y) throws Exception {
    // A synthetic event with no modifiers, click count 1 and no button, dispatched straight to the
    // drawing panel.
    edt(() -> f.dessin.dispatchEvent(new MouseEvent(f.dessin, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.NOBUTTON)));
  }

  static void haut(String p, String q, String phi, String tmin, String tmax, String dt) throws Exception {
    // All six fields are set and Ok is clicked in one event-thread task, so the click reads the
    // new values together.
    edt(() -> {
      f.tp.setText(p); f.tq.setText(q); f.tphi.setText(phi);
      f.ttmin.setText(tmin); f.ttmax.setText(tmax); f.tdt.setText(dt);
      f.ok.doClick();
    });
  }

  static Thread anime(String tempo, String t, String dt) throws Exception {
    edt(() -> {
      f.ttempo.setText(tempo); f.animtt.setText(t); f.animtdt.setText(dt);
      f.animok.doClick();
    });
    // Read after edt returns, so it is the thread that this click started or kept.
    return courbelissajous.animation;
  }

  static void arrete(Thread animation) throws Exception {
    edt(() -> f.animstop.doClick());
    animation.join(2000);
    assertFalse(animation.isAlive());
    // the thread's last t reaches the field on the event thread
    edt(() -> {});
  }

  @Test
  public void job1_demarreEtRedessineALaNouvelleTaille() throws Exception {
    assertEquals("Lissajous", f.getTitle());
    assertEquals(600, f.getHeight());
    assertTrue("the top Ok shares the fields' row", f.ok.getY() < f.tp.getY() + f.tp.getHeight());
    assertTrue(f.animok.isShowing() && f.animstop.isShowing());
    assertEquals("6.3", f.ttmax.getText());
    assertEquals("10", f.ttempo.getText());
    attend(() -> pixel(0, 1.2) == JAUNE && pixel(1.2, 0) == JAUNE
        && pixel(0.5, -1.5) == VERT && pixel(-1.5, 0.5) == VERT
        && courbeA(0.5) && courbeA(4) && pixel(0, -0.75) == NOIR);
    // 100 px from O to U; job6 relies on this when it presses at x0 + 100.
    assertEquals(100, courbelissajous.R.X(courbelissajous.U.x) - courbelissajous.R.X(courbelissajous.O.x));
    // U's circle, 2 px right of (1, 0)
    edt(() -> assertEquals(ROUGE, pixel(1.02, 0)));

    edt(() -> f.setSize(1000, 650));
    attend(() -> courbelissajous.img.getWidth(null) == f.dessin.getWidth() && courbelissajous.R.YMAX == f.dessin.getHeight()
        && pixel(0.5, -1.5) == VERT);
    // Back to 960 x 600, so the later tests see the same size.
    edt(() -> f.setSize(960, 600));
    attend(() -> courbelissajous.R.XMAX == f.dessin.getWidth());
  }

  @Test
  public void job2_okDuHautTraceLaCourbeEtRevientATmin() throws Exception {
    haut("1", "1", "0", "0.5", "2", "0.001");
    // Fields are rewritten from the parsed numbers, so "1" comes back as "1.0", and animtt is
    // reset to tmin.
    assertEquals("1.0", f.tp.getText());
    assertEquals("0.001", f.tdt.getText());
    assertEquals("0.5", f.animtt.getText());
    assertEquals(Math.sin(0.5), courbelissajous.P.x, 1e-12);
    assertEquals(Math.sin(0.5), courbelissajous.Q.y, 1e-12);
    // p = q = 1 and phi = 0 draw part of the line y = x, from sin 0.5 up to 1
    attend(() -> pixel(0.7, 0.7) == CYAN && pixel(0.2, 0.2) == BLANC
        && courbelissajous.M.x == courbelissajous.P.x && courbelissajous.M.y == courbelissajous.Q.y);
    // p = 2, q = 3 over 0 to 6.3 are the values job1 expects and the later tests draw with.
    haut("2.0", "3.0", "0.0", "0.0", "6.3", "0.01");
    attend(() -> courbeA(4));
    // dt = 0 samples nothing: the curve goes, and the window still answers
    haut("2.0", "3.0", "0.0", "0.0", "6.3", "0");
    attend(() -> !courbeA(4));
    haut("2.0", "3.0", "0.0", "0.0", "6.3", "0.01");
    attend(() -> courbeA(4));
  }

  @Test
  public void job2_unChampVideNeChangeRien() throws Exception {
    // By name order this test runs after job2_okDuHaut, so q is 3.0 here; the empty p throws
    // NumberFormatException inside the click.
    try {
      haut("", "5", "0.0", "0.0", "6.3", "0.01");
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof NumberFormatException);
    }
    // The failed click leaves fxy.q at 3.0, although tq already shows "5".
    assertEquals(3.0, courbelissajous.fxy.q, 0);
    assertEquals("5", f.tq.getText());
    haut("2.0", "3.0", "0.0", "0.0", "6.3", "0.01");
    assertEquals("3.0", f.tq.getText());
  }

  @Test
  public void job3_okDuBasAnimeMSurLaCourbe() throws Exception {
    Thread animation = anime("5", "1", "0.01");
    attend(() -> f.animt > 1.2);
    // a second Ok keeps the thread and only takes the new values
    edt(() -> { f.animtdt.setText("0.02"); f.animok.doClick(); });
    assertSame(animation, courbelissajous.animation);
    assertEquals(0.02, f.animdt, 0);
    arrete(animation);
    // The checks take the last drawn position to be one step before animt.
    double t = f.animt - f.animdt;
    assertEquals(Math.sin(2 * t), courbelissajous.P.x, 1e-9);
    assertEquals(-1.5, courbelissajous.P.y, 0);
    assertEquals(-1.5, courbelissajous.Q.x, 0);
    assertEquals(Math.sin(3 * t), courbelissajous.Q.y, 1e-9);
    attend(() -> courbelissajous.M.x == courbelissajous.P.x && courbelissajous.M.y == courbelissajous.Q.y
        && pixel(courbelissajous.M.x, courbelissajous.M.y) == NOIR);
  }

  @Test
  public void job4_stopGardeTEtOkRepartDeLa() throws Exception {
    Thread animation = anime("5", "100", "0.01");
    attend(() -> f.animt > 100.1);
    arrete(animation);
    // Stop clears courbelissajous.animation, and the t text is unchanged 50 ms later.
    assertNull(courbelissajous.animation);
    String arret = f.animtt.getText();
    Thread.sleep(50);
    assertEquals(arret, f.animtt.getText());
    double t = Double.parseDouble(arret);

    // Ok with the fields as Stop left them resumes from the stopped t: animt passes t but stays
    // under t + 0.5.
    edt(() -> f.animok.doClick());
    animation = courbelissajous.animation;
    attend(() -> f.animt > t);
    arrete(animation);
    assertTrue(f.animt < t + 0.5);
  }

  @Test
  public void job5_glisserODeplaceLeDessin() throws Exception {
    int x0 = courbelissajous.R.X(0), y0 = courbelissajous.R.Y(0);
    // A press on the origin's pixel and a drag by (-60, +40) must move that pixel by as much, with
    // the axes and the curve redrawn in place.
    souris(MouseEvent.MOUSE_PRESSED, x0, y0);
    souris(MouseEvent.MOUSE_DRAGGED, x0 - 60, y0 + 40);
    attend(() -> courbelissajous.R.X(0) == x0 - 60 && courbelissajous.R.Y(0) == y0 + 40
        && pixel(0, 1.2) == JAUNE && pixel(0.5, -1.5) == VERT && courbeA(0.5));
    souris(MouseEvent.MOUSE_RELEASED, x0 - 60, y0 + 40);

    // Dragging back restores the origin for the later tests.
    souris(MouseEvent.MOUSE_PRESSED, x0 - 60, y0 + 40);
    souris(MouseEvent.MOUSE_DRAGGED, x0, y0);
    attend(() -> courbelissajous.R.X(0) == x0);
    souris(MouseEvent.MOUSE_RELEASED, x0, y0);
  }

  @Test
  public void job6_glisserUChangeLUnite() throws Exception {
    int x0 = courbelissajous.R.X(0), y0 = courbelissajous.R.Y(0);
    souris(MouseEvent.MOUSE_PRESSED, x0 + 100, y0);
    // The drag ends 7 px below the axis, yet both units become 200 and U.x stays 1, so only the
    // horizontal offset counts.
    souris(MouseEvent.MOUSE_DRAGGED, x0 + 200, y0 + 7);
    attend(() -> courbelissajous.R.unitex == 200 && courbelissajous.R.unitey == 200
        && courbelissajous.U.x == 1 && courbelissajous.R.X(1) == x0 + 200 && courbeA(0.5));
    souris(MouseEvent.MOUSE_RELEASED, x0 + 200, y0);

    // to the left of O nothing changes, and U comes back to (1, 0)
    souris(MouseEvent.MOUSE_PRESSED, x0 + 200, y0);
    souris(MouseEvent.MOUSE_DRAGGED, x0 - 50, y0);
    attend(() -> courbelissajous.U.x == 1);
    assertEquals(200, courbelissajous.R.unitex, 0);
    // Dragging back to x0 + 100 restores the unit of 100 that job7 uses.
    souris(MouseEvent.MOUSE_DRAGGED, x0 + 100, y0);
    attend(() -> courbelissajous.R.unitex == 100);
    souris(MouseEvent.MOUSE_RELEASED, x0 + 100, y0);
  }

  @Test
  public void job7_mainSurOEtU() throws Exception {
    // 2 px off the pixel of (1, 0) still gives the hand; getCursor is read only after edt has run
    // the move.
    souris(MouseEvent.MOUSE_MOVED, courbelissajous.R.X(1) + 2, courbelissajous.R.Y(0) - 2);
    assertEquals(Cursor.HAND_CURSOR, f.dessin.getCursor().getType());
    souris(MouseEvent.MOUSE_MOVED, courbelissajous.R.X(0), courbelissajous.R.Y(0));
    assertEquals(Cursor.HAND_CURSOR, f.dessin.getCursor().getType());
    souris(MouseEvent.MOUSE_MOVED, courbelissajous.R.X(0.5), courbelissajous.R.Y(0.5));
    assertEquals(Cursor.DEFAULT_CURSOR, f.dessin.getCursor().getType());
  }
}
