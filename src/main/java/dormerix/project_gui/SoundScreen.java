/*
 * First-run prompt asking whether to enable sound, shown on a black background with an animated
 * image. onUpdate adds frame time and picks a texture from a back-and-forth frame sequence. Either
 * answer initializes the sound enums, sets both Options sound flags, frees the splash texture if
 * loaded, and moves on to SplashScreen with a black transition.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen 
{
	protected static final int ID_IMAGE_DUDE = 50;
	protected static final int ID_STATIC_TEXT = 60;
	protected static final int ID_BUTTON_YES = 61;
	protected static final int ID_BUTTON_NO = 63;
	
	/**
	 * Eleven steps rising to 5 and back down; each value indexes unicornTextures, so values must
	 * stay below 7.
	 */
	private final int[] dudeFrames = {0, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1};
	private int animTimeInMs;
	private UIImage unicorn;
	
	private CGTexture[] unicornTextures;
	
	public SoundScreen( )
	{
		loadFromFile("/sound_view.lrs");
		
		// Seven filtered frames, music_corn_1.png to music_corn_7.png, stored 0-based.
		unicornTextures = new CGTexture[7];
		for (int i = 0; i < unicornTextures.length; i++) 
			unicornTextures[i] = TextureManager.CreateFilteredTexture("/menu/music_corn_frames/music_corn_" + (i + 1) + ".png");
		
		m_nModalScreen = 2;

		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(0.8f);
			
			(  (UIStaticText) findByID( ID_STATIC_TEXT ) ).setFontSize( 40.0f );
			(  (UIStaticText) findByID( ID_STATIC_TEXT ) ) .setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENABLE_SOUND") );

		unicorn = (UIImage)findByID(ID_IMAGE_DUDE);
		
		// Black transition in and out, 300 ms each.
		SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
	}

	/**
	 * Back does nothing, so the player must answer yes or no.
	 */
	public void onBack() {}	

	@Override public void drawBackground( ) 
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xff000000);
		}
	
	public void onUpdate(int deltaTimeInMs) 
		{
		super.onUpdate(deltaTimeInMs);
		
		// advance the ping-pong animation one frame every 50 ms
		animTimeInMs += deltaTimeInMs;
		// Example: animTimeInMs 275 gives step 5, which is texture 5; one full cycle takes 550 ms.
		unicorn.setTexture(unicornTextures[dudeFrames[(animTimeInMs / 50) % dudeFrames.length] ]);		
	}
	
	@Override
	public boolean onTouchUpAction(int nID) 
	{
		// Once closing, touches are ignored so a second tap during the transition cannot schedule
		// another SplashScreen.
		if ( readyForClose == true )
			return false;

		boolean bHandled = false;

		if (nID == ID_BUTTON_YES)
		{
			// Sound enums are initialized before the click sound is played.
			CGSoundSystemEnums.initialize();
			Options.SoundOnOff = true;
			Options.MusicOnOff = true;
			
			// Frees the splash texture only if one is loaded.
			CGTexture texture = TextureManager.FindTexture("/menu/splash.png");
			
			if (texture != null)
				TextureManager.DeleteTexture(texture);
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen( new SplashScreen() );
			this.readyForClose = true;
			this.StartTransitionOut();
			
			bHandled = true;

		}
		else if (nID == ID_BUTTON_NO)
			{
			CGSoundSystemEnums.initialize();
			Options.MusicOnOff = false;
			Options.SoundOnOff = false;
			
			// With sound off, music is stopped and no click sound is played.
			CGSoundSystem.StopMusic();
			
			CGTexture texture = TextureManager.FindTexture("/menu/splash.png");
			
			if (texture != null)
				TextureManager.DeleteTexture(texture);
			
			UIScreen.SetNextScreen( new SplashScreen() );
			this.readyForClose = true;
			this.StartTransitionOut();
			
			bHandled = true;
		}

		return bHandled;
	}
}
