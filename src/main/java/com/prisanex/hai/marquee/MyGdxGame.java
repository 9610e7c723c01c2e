/*
 * Draws a live wallpaper: a background image scaled to cover the screen and scrolled sideways by
 * the launcher offset, a looping Player animation on top of it, and optional particle effects.
 * create builds the sprite batch and calls updateTex, which reads the bg, led, time and Particle
 * settings from Wallpaper.pref, loads the background and calls c_screen to build a new stage,
 * group and Player for the current screen size. render rebuilds all of these when openSetting is
 * set, draws the stage, then spawns a fire effect at the touch point on each touched frame and
 * draws the particle lists. dispose sets openUpdate so that the next resume reloads the textures.
 */
package com.prisanex.hai.marquee;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class MyGdxGame implements AndroidWallpaperListener ,ApplicationListener {

	/**
	 * Scale applied to the background image, set in c_screen.
	 */
	public static float spScale = 1 ;
	/**
	 * Launcher page offset, written by offsetChange and read by render to slide the background
	 * group.
	 */
	public static float xOffset = 0 ;
	private float widthSize= 480 , heightSize=800;
	private SpriteBatch spriteBatch;
	private Stage stage;
	private Texture texture;
	private Image image;

	static boolean openSetting = false ;
	static boolean openUpdate = false ;
	public static void setOpenSetting(boolean b){
		openSetting = b;
	}
	
	private Group im;
	public Player myMarquee;
	private int bgID=1,ledID=1,timeID=1;

	@Override
	public void create() {
		Log.e("xx","create");

		spriteBatch = new SpriteBatch();
		updateTex();

        // Ties particle sizes to screen height relative to 1920; heightSize already holds the real
        // height because updateTex ran c_screen. A 960-high screen gives 0.5, so the low X scale
        // range becomes 2.5 to 7.5.
        scalecont = heightSize / 1920 ;
		openParticle = Wallpaper.pref.getBoolean("Particle",true);
		loadParticle();
	}
	
	boolean openParticle = true ;
	
	ParticleEffect effectYanHua1;
	ParticleEffect temYanHua1;
	ParticleEffectPool particlepoolYanHua1;
	ArrayList<ParticleEffect>  particlelistYanHua;
	float scalecont ;
	public void loadParticle(){
		  //烟花
		  effectYanHua1 = new ParticleEffect();     
	      effectYanHua1.load(Gdx.files.internal("data/bg9.jpg"), Gdx.files.internal("data"));
	      effectYanHua1.getEmitters().get(0).getXScale().setLow(scalecont*5,scalecont*15);
	      effectYanHua1.getEmitters().get(0).getXScale().setHigh(scalecont*20,scalecont*40);
	      effectYanHua1.getEmitters().get(0).getVelocity().setHigh(scalecont*50,scalecont*200);
	      // Pool built from the loaded effect, with an initial capacity of 5 and at most 10 free
	      // effects kept.
	      particlepoolYanHua1 = new ParticleEffectPool(effectYanHua1,5,10);	      
		  particlelistYanHua = new ArrayList<ParticleEffect>();
		  // One firework effect is placed at the screen centre here; render drops it from the list
		  // once it completes, and nothing in this class adds another.
		  temYanHua1 = particlepoolYanHua1.obtain();
		  temYanHua1.setPosition(widthSize/2, heightSize/2);
		  particlelistYanHua.add(temYanHua1);
		  
		  //火
		  effectHuo = new ParticleEffect();     
	      effectHuo.load(Gdx.files.internal("data/bg10.jpg"), Gdx.files.internal("data"));
	      effectHuo.getEmitters().get(0).getXScale().setHigh(scalecont*30,scalecont*60);
	      effectHuo.getEmitters().get(0).getVelocity().setHigh(scalecont*60,scalecont*100);
	      particlepoolHuo = new ParticleEffectPool(effectHuo,5,10);
		  particlelistHuo = new ArrayList<ParticleEffect>();
		  
	}
	
	public void updateTex(){
		// Integer.parseInt throws NumberFormatException if a stored value is not a whole number.
		bgID = Integer.parseInt(Wallpaper.pref.getString("bg", "1"));
		ledID  = Integer.parseInt(Wallpaper.pref.getString("led", "1"));
		timeID = Integer.parseInt(Wallpaper.pref.getString("time", "1"));
		openParticle = Wallpaper.pref.getBoolean("Particle",true);
		
		// bgID picks the file data/bg<N>.jpg, so the setting "3" loads data/bg3.jpg.
		texture = new Texture(new FileReader("data/bg"+bgID+".jpg" ,Wallpaper.mC,Wallpaper.pkName.length()));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		image = new Image(texture);
		image.setPosition(0, 0);

		c_screen();
	}

	public void c_screen(){
		widthSize = Gdx.graphics.getWidth();
		heightSize = Gdx.graphics.getHeight();

		// This scales the image to the screen width and keeps its aspect ratio, or to the screen
		// height where the image is wider than the screen's shape, so that its part beyond the screen
		// scrolls. For example, a 720-wide, 1280-high image on a 1080-wide, 1920-high screen gives
		// 1.5, so the image is sized 1080 by 1920.
		spScale = Math.max(widthSize / image.getWidth(), heightSize / image.getHeight());

		image.setSize(spScale*image.getWidth(), spScale*image.getHeight());
		
		// Each call builds a fresh Group, Stage and Player; render and resize dispose the old
		// stage and Player before calling this.
		im = new Group();
		im.setPosition(0,0);
		
		stage = new Stage();
		Gdx.input.setInputProcessor(stage);
		im.addActor(image);
		myMarquee = new Player();
		
		// Frame duration is timeID tenths of a second, so timeID 3 gives 0.3 s per frame; ledID
		// becomes the name prefix of the Player's frame files.
		myMarquee.initResource(widthSize,heightSize, 0.1f*timeID, String.valueOf(ledID));
		im.addActor(myMarquee);

		stage.addActor(im);
	}
		
	@Override
	public void dispose() {
		// texture, im, image and myMarquee are all set together by updateTex, so one null check
		// covers all of them.
		if(texture != null ){
			texture.dispose();
			im.clear();
			image.clearActions();
			myMarquee.clearActions();
			myMarquee.dispose();
		}if(stage!=null){
		    stage.dispose();
		}if(spriteBatch!= null)
			spriteBatch.dispose();
		if(effectYanHua1!=null)
			effectYanHua1.dispose();
		if(effectHuo!=null)
			effectHuo.dispose();
		if(temHuo!=null)
			temHuo.dispose();
		if(particlepoolHuo!=null)
			particlepoolHuo.clear();
		if(temYanHua1!=null)
			temYanHua1.dispose();
		if(particlepoolYanHua1!=null)
			particlepoolYanHua1.clear();
		if(particlelistYanHua!=null)
			particlelistYanHua.clear();
		if(particlelistHuo!=null)
			particlelistHuo.clear();
		// Makes the next resume call updateTex to rebuild the textures.
		openUpdate = true;
	}

	@Override
	public void render() {
		// openSetting is set through the static setter from outside the render loop. The old
		// texture, stage and marquee are disposed before updateTex creates new ones.
		if(openSetting){
			openSetting = false;
			im.clear();
			image.clearActions();
			myMarquee.clearActions();
			myMarquee.dispose();
			texture.dispose();
			stage.dispose();
			updateTex();
		}
		
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.graphics.getDeltaTime();
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
       
	    try {
	       widthSize = Gdx.graphics.getWidth();
	       heightSize = Gdx.graphics.getHeight();
	  		stage.act();
            stage.draw();
  			// The viewport is updated after drawing with the camera centred, so a size change
  			// shows from the next frame.
  			stage.getViewport().update((int)widthSize, (int)heightSize, true);
  			// Slides the group left by the xOffset fraction of the image's overflow: a 1200-wide
  			// image on a 1080-wide screen at xOffset 0.5 sits at x = -60.
  			im.setPosition(-xOffset*(image.getWidth()-widthSize),0);
	    }
	    catch(Exception ex) {
	    }
	    
	    
	    try{
	    	if(Gdx.input.isTouched()&&openParticle){
				   temHuo = particlepoolHuo.obtain();
				   // Input y counts from the top, while drawing counts from the bottom; on a
				   // 1920-high screen a touch at y 400 draws at 1520.
				   temHuo.setPosition(Gdx.input.getX(),Gdx.graphics.getHeight()- Gdx.input.getY());
				   particlelistHuo.add(temHuo);
			    }
			    spriteBatch.begin();
			    if(openParticle){
				    for(int i = 0 ;i<particlelistYanHua.size(); i++){
				    	particlelistYanHua.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
					 }
				    for(int i = 0 ;i<particlelistHuo.size(); i++){
				     	particlelistHuo.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
				    }
			    }
			    spriteBatch.end();
			    
			    for(int i = 0  ;i<particlelistYanHua.size(); i++){
		    		if(particlelistYanHua.get(i).isComplete())
		    			particlelistYanHua.remove(i);    
	    		}
	    		// While the screen is not touched, every fire effect is dropped from the list,
	    		// walking from the end so removal does not shift the entries still to visit.
	    		for(int i = particlelistHuo.size()-1 ;i>=0; i--){
	    			if(!Gdx.input.isTouched()){
	    			particlelistHuo.remove(i);
	    			}
	         	}
	    }catch(Exception ex){}
	}

	@Override
	public void resize(int width, int height) {
		// The background texture and image are kept and rescaled by c_screen; only the stage and
		// Player are rebuilt.
		stage.dispose();
		myMarquee.dispose();
		c_screen();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Only a resume that follows dispose reloads the textures.
		if(openUpdate){
			Log.e("xx","openUpdate");
			openUpdate = false;
			updateTex();
		}
	}

	public boolean needsGL20() {
		return false;
	}
	
	float fpsCounter;
	
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Stored in the static field so render can read it on the next frame.
		MyGdxGame.xOffset = xOffset ;
	}
	@Override
	public void previewStateChange(boolean isPreview) {
		
	}
	@Override
	public void iconDropped(int x, int y) {
		
	}	
	ArrayList<ParticleEffect>  particlelistHuo;

	ParticleEffectPool particlepoolHuo;
	
	ParticleEffect effectHuo;
	ParticleEffect temHuo;
}
