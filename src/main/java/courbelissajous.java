/*
 * Plots a Lissajous curve x = a·sin(p·t), y = b·sin(q·t + phi) in a Swing window and can animate a
 * point moving along it. The top text fields set p, q, phi and the t range and step of the plotted
 * curve, and the bottom ones set the delay, start t and step of the animation. The geometry
 * objects live in static fields that the canvas builds on its first paint and then shares with the
 * button handler and the animation thread. Each paint reads the dragged points O and U to move and
 * rescale the frame, then redraws the whole picture into an offscreen image. The handler and the
 * thread update t under the frame's lock.
 */
import geo.CourbeFonction2;
import geo.Droite;
import geo.Fonction2;
import geo.PointLibre;
import geo.PointSurDroite;
import geo.Pt;
import geo.Repere;
import geo.Segment;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class courbelissajous extends JFrame implements ActionListener, Runnable {
  
  static final long serialVersionUID = 220922L;
  
//========================================================
	
	protected class Lissajous extends Fonction2 {
		
		
		/**
		 * Parameters read by Image on every call; the top Ok rewrites p, q and phi in place, while
		 * a and b keep the values given when the object was built.
		 */
		public double p = 2.0;
		public double q = 3.0;
		public double phi = 0.0;
		public double a = 1.0;
		public double b = 1.0;
		
		public Lissajous (double a, double b, double p, double q, double phi) {
			this.a = a;
			this.b = b;
			
			this.p = p;
			this.q = q;
			this.phi = phi;
		}
		
		/**
		 * Reports every t as in the domain.
		 */
		public boolean defini(double t) {return true;}
		
		/**
		 * Returns the point for t as {x, y}; with a = b = 1, p = 2, q = 3, phi = 0 and t = 0.5 it
		 * gives {sin 1.0, sin 1.5}, about {0.841, 0.997}.
		 */
		public double[] Image(double t) {
			return new double[] {a * Math.sin(p * t), b * Math.sin(q * t + phi)};
		}
		
	} 
	
//========================================================	
  
  JButton ok;
  JTextField tp, tq, tphi, ttmin, ttmax, tdt, animtt, animtdt;
  
  JButton animok, animstop;
  JTextField ttempo;
  
  /**
   * The current t of the animated point; both the animation thread and the Ok handlers write it.
   */
  double animt;
  /**
   * Step added to animt after each frame.
   */
  double animdt;
  /**
   * Pause in milliseconds between frames; 0 means no wait.
   */
  long tempo;
  
  /**
   * Canvas size the offscreen image was made for; a different size makes paint build a new image.
   */
  int w, h;
  
  /**
   * Offscreen buffer and its Graphics; every frame is drawn here and then copied to the screen in
   * one call.
   */
  static Image img;
  static Graphics g1;
  
  static Repere R;
  static PointLibre O;
  static PointSurDroite U;
  
  static Pt M, P, Q;
  static Segment PM, QM;
  
  static Droite OU, xpx, ypy;
  
  static CourbeFonction2 cf;
  static Lissajous fxy;
  
  Feuille dessin;
  /**
   * The running animation thread, or null; volatile so a Stop made on the event thread is seen by
   * the loop's next check.
   */
  static volatile Thread animation;
  
//========================================================	
	
  public courbelissajous(String titre) {
    super(titre);
    this.setFont(new Font("SansSerif", Font.PLAIN, 12));
    
    this.setLayout(new BorderLayout());
    
    JPanel p = new JPanel();
    
    p.setBackground(Color.LIGHT_GRAY);
    
    this.add(p, BorderLayout.NORTH);
    
    JLabel jf = new JLabel("x = Math.sin (p * t); y = Math.sin (q * t + phi)");
    jf.setFont(new Font("SansSerif", Font.PLAIN, 10));
    p.add(jf);
    
    p.add(new JLabel(" p ="));
    p.add(tp = new JTextField("2.0", 5));
    
    p.add(new JLabel("q ="));
    p.add(tq = new JTextField("3.0", 5));
    
    p.add(new JLabel("phi ="));
    p.add(tphi = new JTextField("0.0", 5));
    
    p.add(new JLabel("tmin ="));
    p.add(ttmin = new JTextField("0.0", 5));
    
    p.add(new JLabel("tmax ="));
    // 6.3 is just above 2π, so with whole-number p and q the curve closes on itself.
    p.add(ttmax = new JTextField("6.3", 5));
    
    p.add(new JLabel("dt ="));
    p.add(tdt = new JTextField("0.01", 5));
    
    p.add(ok = new JButton("Ok"));
    ok.addActionListener(this);
    
    
    this.add(dessin = new Feuille(), BorderLayout.CENTER);
    
    
    JPanel pc = new JPanel();
    pc.setBackground(Color.LIGHT_GRAY);
    this.add(pc, BorderLayout.SOUTH);
    
    JLabel anim = new JLabel("Animation");
    anim.setFont(new Font("SansSerif", Font.PLAIN, 10));
    pc.add(anim);
    
    pc.add(new JLabel(" tempo ="));
    pc.add(ttempo = new JTextField("10", 5));
    
    pc.add(new JLabel("ms     t ="));
    pc.add(animtt = new JTextField("0.0", 5));
    
    pc.add(new JLabel(" dt ="));
    pc.add(animtdt = new JTextField("0.01", 5));
    
    pc.add(animok = new JButton("Ok"));
    animok.addActionListener(this);
    
    pc.add(animstop = new JButton("Stop"));
    animstop.addActionListener(this);
    
  }
  
//========================================================
  
  protected class Feuille extends Canvas implements MouseListener, MouseMotionListener {
  
    static final long serialVersionUID = 220922L;
  
    public Feuille() {
      super();
      
      this.setFont(new Font("SansSerif", Font.PLAIN, 10));
      
      this.setBackground(Color.WHITE);
      this.addMouseMotionListener(this);
      this.addMouseListener(this);
    }
    
//========================================================  
    
    public void update(Graphics g) {
      // Skips the default background clear; paint covers the whole canvas with the buffer, so
      // clearing first would only add flicker.
      paint(g);
    }
  
//========================================================  
    
    public void paint(Graphics g) {
      int newW = getWidth();
      int newH = getHeight();
      // The buffer is rebuilt on the first paint and on every resize, but the geometry objects are
      // made only once, so a resize keeps the current origin and scale.
      if ((courbelissajous.img == null) || (newW != w) || (newH != h) ) {
        w = newW;
        h = newH;
        
        courbelissajous.img = createImage(w, h);
        courbelissajous.g1 = img.getGraphics();
        
        if (courbelissajous.R == null) {
          courbelissajous.R = new Repere(w / 2, h / 2, w, h, 100, 100);
          
          courbelissajous.O = new PointLibre(0, 0);
          courbelissajous.OU = new Droite(0, 1, 0);
          courbelissajous.U = new PointSurDroite(1, 0, OU);
          
          // The starting curve matches the text field defaults: p = 2, q = 3, phi = 0, t from 0 to
          // 6.3 in steps of 0.01.
          courbelissajous.fxy = new Lissajous(1, 1, 2, 3, 0);
          courbelissajous.cf = new CourbeFonction2 (fxy, 0, 6.3, 0.01);
          
          courbelissajous.xpx = new Droite(0, 1, 1.5);
          courbelissajous.ypy = new Droite(1, 0, 1.5);
          
          // P and Q start on the rows along which run later moves them: P keeps y = -1.5 and Q
          // keeps x = -1.5.
          courbelissajous.P = new Pt(0, -1.5);
          courbelissajous.Q = new Pt(-1.5, 0);
          
          courbelissajous.M = new Pt();
          
        }
      }
      
      // Rebuilds R from O's position as given by R.X and R.Y, so a drag of O shifts the picture; O
      // is then put back at (0, 0) of the new frame.
      courbelissajous.R.MAJ(courbelissajous.R.X(courbelissajous.O.x), courbelissajous.R.Y(courbelissajous.O.y), w, h, courbelissajous.R.unitex, courbelissajous.R.unitex);
      
      courbelissajous.O.MAJ(0, 0);
      // Only a drag of U to the right of O rescales: the new unit is the O to U distance times the
      // old unit, so with unit 100 and U dragged to distance 1.5 it becomes 150. Both axes get
      // this unit, and U is reset to (1, 0).
      if ((courbelissajous.U.deplace) && (courbelissajous.U.x > 0)) {
        courbelissajous.R.unitex = courbelissajous.R.unitey = (courbelissajous.O.distance(courbelissajous.U) * courbelissajous.R.unitex);
      }
      courbelissajous.U.MAJ(1, 0);
      
      // M takes P's x and Q's y, which is the curve point at the current t; PM and QM are rebuilt
      // on each paint because P, Q and M move.
      courbelissajous.M.MAJ(courbelissajous.P.x, courbelissajous.Q.y);
      courbelissajous.PM = new Segment(courbelissajous.P, courbelissajous.M);
      courbelissajous.QM = new Segment(courbelissajous.Q, courbelissajous.M);
      
      // Draw order decides what covers what: background, R, guides, curve, segments and labels,
      // then O and U last in red so the handles stay on top.
      courbelissajous.g1.setColor(Color.WHITE);
      courbelissajous.g1.fillRect(0, 0, courbelissajous.R.XMAX, courbelissajous.R.YMAX);
      
      courbelissajous.g1.setColor(Color.YELLOW);
      courbelissajous.R.trace(courbelissajous.g1);
      
      courbelissajous.g1.setColor(Color.GREEN);
      courbelissajous.xpx.trace("", courbelissajous.R, courbelissajous.g1);
      courbelissajous.ypy.trace("", courbelissajous.R, courbelissajous.g1);
      
      courbelissajous.g1.setColor(Color.CYAN);
      courbelissajous.cf.trace("", courbelissajous.R, courbelissajous.g1);
      
      courbelissajous.g1.setColor(Color.BLACK);
      courbelissajous.PM.trace("", courbelissajous.R, courbelissajous.g1);
      courbelissajous.QM.trace("", courbelissajous.R, courbelissajous.g1);
      
      courbelissajous.P.traceNom("P", courbelissajous.R, courbelissajous.g1);
      courbelissajous.Q.traceNom("Q", courbelissajous.R, courbelissajous.g1);
      courbelissajous.M.traceNom("M", courbelissajous.R, courbelissajous.g1);
      
      courbelissajous.g1.setColor(Color.RED);
      courbelissajous.O.trace("O", courbelissajous.R, courbelissajous.g1);
      courbelissajous.U.trace("U", courbelissajous.R, courbelissajous.g1);
      
      g.drawImage(img, 0, 0, this);
    }
    
//========================================================    
    
    public void mousePressed(MouseEvent m) {
      int mx = m.getX();
      int my = m.getY();
      
      // The assignment stores whether U was hit, and O is tested only when it was not, so U wins
      // where the two overlap.
      if (!(courbelissajous.U.deplace = courbelissajous.U.zone(mx, my, courbelissajous.R))) {
        courbelissajous.O.deplace = courbelissajous.O.zone(mx, my, courbelissajous.R);
      }
      
    }
    
//========================================================    
  
    public void mouseDragged(MouseEvent m) {
      int mx = m.getX();
      int my = m.getY();
  
      
      // Both points are handed the mouse position; the repaint then recomputes R from them.
      courbelissajous.U.bouge(mx, my, courbelissajous.R);
      courbelissajous.O.bouge(mx, my, courbelissajous.R);
      
      this.repaint();
    }
  
//========================================================     
  
    public void mouseReleased(MouseEvent m) {
      // Clearing U.deplace also stops paint from rescaling on later repaints.
      courbelissajous.U.deplace = courbelissajous.O.deplace = false;
    }  
  
//========================================================    
  
    public void mouseMoved(MouseEvent m) {
      int mx = m.getX();
      int my = m.getY();
    
      // Shows a hand cursor while the mouse is over either handle.
      if (courbelissajous.U.zone(mx, my, courbelissajous.R) || courbelissajous.O.zone(mx, my, courbelissajous.R) ) {
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
      } else {
        this.setCursor(new Cursor( Cursor.DEFAULT_CURSOR));
      }
    }
  
//========================================================
  
    
    public void mouseClicked(MouseEvent m) {
    }
    
    public void mouseEntered(MouseEvent m) {
    }
    
    public void mouseExited(MouseEvent m) {
    } 
  }
  
//========================================================
  
  public void run() {
    double [] im;
    Thread thisThread = Thread.currentThread();
    
    // Stop sets animation to null, so the test fails and the thread ends after its current step;
    // if Ok starts a new thread before then, the old one still exits because it no longer matches.
    while (thisThread == animation) {
      // P slides along its row to the curve's x and Q along its row to the curve's y, which places
      // M on the curve at animt.
      im = fxy.Image(animt);
      P.MAJ(im[0], -1.5);
      Q.MAJ(-1.5, im[1]);
      
      dessin.repaint();
      
      // Ok sets t under the same lock, so the t it gives is not lost in this step.
      synchronized (this) {
        animt += animdt;
      }
      
      // The t field shows the current value, so pressing the animation Ok again resumes from where
      // the curve stopped; it is written on the event thread, where Ok reads it, with the caret kept
      // at the start so the first digits show.
      String texte = Double.toString(animt);
      SwingUtilities.invokeLater(() -> {animtt.setText(texte); animtt.setCaretPosition(0);});
      
      try {
        // An interrupt only cuts the pause short; the loop test alone decides when to stop.
        Thread.sleep(tempo);
      } catch (InterruptedException e) {
      }  
      
    }
  }
  
//========================================================
  
  public synchronized void actionPerformed(ActionEvent A) {
    if (A.getSource() == ok) {
      // Every field is parsed before anything changes, so bad text throws NumberFormatException
      // and leaves the curve and the animation as they were.
      double p = Double.parseDouble(tp.getText());
      double q = Double.parseDouble(tq.getText());
      double phi = Double.parseDouble(tphi.getText());
      double tmin = Double.parseDouble(ttmin.getText());
      double tmax = Double.parseDouble(ttmax.getText());
      double dt = Double.parseDouble(tdt.getText());
      
      // Writing the parsed values back shows them in normalized form, for example "2" becomes
      // "2.0".
      tp.setText(Double.toString(p));
      tq.setText(Double.toString(q));
      tphi.setText(Double.toString(phi));
      ttmin.setText(Double.toString(tmin));
      ttmax.setText(Double.toString(tmax));
      tdt.setText(Double.toString(dt));
      
      fxy.p = p;fxy.q = q;
      fxy.phi = phi;
      
      // Rebuilds the plotted curve from the updated function and the new range and step.
      cf.MAJ(fxy, tmin, tmax, dt);
      
      // Restarts the animated point at tmin and places P and Q there, even while the thread is
      // running.
      animt = tmin;
      double [] im = fxy.Image(animt);
      
      P.MAJ(im[0], -1.5);
      Q.MAJ(-1.5, im[1]);
      
      animtt.setText(Double.toString(animt));
      dessin.repaint();
      
    } else if (A.getSource() == animok) {
      
      // A running thread uses these values from its next step on; a new thread is started only
      // when none is running.
      tempo = Long.parseLong(ttempo.getText());
      animt = Double.parseDouble(animtt.getText());
      animdt = Double.parseDouble(animtdt.getText());
      
      ttempo.setText(Long.toString(tempo));
      animtt.setText(Double.toString(animt));
      animtdt.setText(Double.toString(animdt));
      
      if (animation == null) {
        animation = new Thread(this);
      animation.start();
      }
      
    } else if (A.getSource() == animstop) {
      // Ends the animation through the loop test in run; the last drawn position stays on screen.
      animation = null;
    }
  }
  
//========================================================
  
  public static void main(String[] args) {
    // Opens a 960 by 600 window, and closing it ends the program.
    JFrame frame = new courbelissajous("Lissajous");
    
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    frame.setSize(960, 600);
    frame.setVisible(true);
  }
  
}
