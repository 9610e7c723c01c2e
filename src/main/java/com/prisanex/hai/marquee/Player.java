/*
 * Plays a four-frame looping animation stretched over a given width and height. initResource loads
 * the frames from data/<name>1.txt to data/<name>4.txt and builds the Animation with the given
 * frame duration; draw advances stateTime by each frame's delta and picks the current frame, and
 * dispose releases the four textures. initResource must run before draw or dispose, since both use
 * the objects it creates.
 */
package com.prisanex.hai.marquee;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class Player extends Actor implements Disposable{

	private Animation<TextureRegion> mAnimation;
	private TextureRegion[] keyFrames;
	private Texture mTexture1;
	private Texture mTexture2;
	private Texture mTexture3;
	private Texture mTexture4;
	private Texture mTexture5;
	private Texture mTexture6;
	private Texture mTexture7;
	private Texture mTexture8;
	
	private float stateTime, widthSize, heightSize;

	/**
	 * Frame duration in seconds; initResource replaces this default.
	 */
	float xTime = 0.1f;

	public void initResource(float w, float h , float time , String name) {
		
		widthSize = w ;
		heightSize = h ;
		xTime = time ;
		mTexture1 = new Texture(new FileReader("data/"+name+"1"+".txt" ,Wallpaper.mC,Wallpaper.pkName.length()));
		mTexture2 = new Texture(new FileReader("data/"+name+"2"+".txt" ,Wallpaper.mC,Wallpaper.pkName.length()));
		mTexture3 =  new Texture(new FileReader("data/"+name+"3"+".txt" ,Wallpaper.mC,Wallpaper.pkName.length()));
		mTexture4 =  new Texture(new FileReader("data/"+name+"4"+".txt" ,Wallpaper.mC,Wallpaper.pkName.length()));
				
		mTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mTexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mTexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		keyFrames = new TextureRegion[4];
		keyFrames[0] = new TextureRegion(mTexture1,0,0,mTexture1.getWidth(),mTexture1.getHeight());
		keyFrames[1] = new TextureRegion(mTexture2,0,0,mTexture2.getWidth(),mTexture2.getHeight());
		keyFrames[2] = new TextureRegion(mTexture3,0,0,mTexture3.getWidth(),mTexture3.getHeight());
		keyFrames[3] = new TextureRegion(mTexture4,0,0,mTexture4.getWidth(),mTexture4.getHeight());
		
		// Each key frame lasts xTime seconds. With xTime 0.1 and stateTime 0.45, the index is
		// (int)(0.45 / 0.1) = 4, which looping wraps to 4 % 4 = 0, the first frame.
		mAnimation = new Animation<TextureRegion>(xTime, keyFrames);		
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// stateTime only grows, and the looping lookup keeps it cycling through the four frames.
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion frame = mAnimation.getKeyFrame(stateTime, true);
		
		// Draws at the parent's origin over the whole widthSize by heightSize area, rotating about
		// its centre; the actor's own position and size and parentAlpha are not used.
		batch.draw(frame, 0, 0,widthSize/2 , heightSize/2 , widthSize, heightSize,1,1, getRotation());
	}
	
	@Override
	public void dispose() {
		mTexture1.dispose();
		mTexture2.dispose();
		mTexture3.dispose();
		mTexture4.dispose();
	}

}
