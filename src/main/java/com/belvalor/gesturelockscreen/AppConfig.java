/*
 * Holds process-wide values in public static fields: store links and a share message, the
 * catalogue of other store listings shown on the more-apps screen, and slots for a typeface, a
 * bitmap and a selection flag. getMoreApps builds that catalogue. MoreAppsAdapter binds it row by
 * row and styles each title with typeface, and MoreAppViewHolder opens an entry's URL when it is
 * tapped. VideoListAdapter writes selectedPath just before it starts the preview screen. None of
 * the fields is final or synchronized, so any class may overwrite them, and readers see whatever
 * was stored last.
 */
package com.belvalor.gesturelockscreen;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares only static members, so every value lives for the whole process rather than per
 * instance; stored state outlives activity changes but is gone when the process ends.
 */
public class AppConfig {

	///// SHARING VALUES
	public static String playStoreUrl=
			"https://play.google.com/store/apps/details?id=com.exampledev.gesturelockscreen";
	
	
	/**
	 * Must stay declared above shareMessage, because static initializers run in source order. If
	 * shareMessage were built first, it would read appName as null and embed the text "null".
	 */
	public static String appName="Droste Window Photo Effect";
	
	/**
	 * Built once when the class loads, so a later change to appName does not show up here. Traced:
	 * "Hey! Check Out " + name + "," + name + " also provides ...", so the name appears twice, the
	 * second copy directly after the comma.
	 */
	public static String shareMessage="Hey! Check Out "+AppConfig.appName+","
			+AppConfig.appName+" also provides multiple effect picture editing tools"
			+", so you can make your photo to more stylish.!!!";
	
	
	//// SHARING IMAGE PATH
	public static String shareImagePath;
	
	
	/////MOREAPPS URL
	public static String developerUrl=
			"https://play.google.com/store/apps/developer?id=Example+Dev+Apps";
	
	
	/////GET MORE APPS
	public static List<MoreAppItem> getMoreApps()
	{
		// Allocates a new ArrayList on every call and caches nothing, so a caller may add, remove
		// or reorder entries without affecting what other callers get. Insertion order is display
		// order: MoreAppsAdapter binds row i to get(i), and MoreAppViewHolder opens the URL of
		// get(getAdapterPosition()) on that same list instance.
		List<MoreAppItem> list=new ArrayList<MoreAppItem>();
		
		// Each entry takes a mipmap icon id, a display title and a store URL string, in that
		// order. This first entry lands at row 0, and its URL names the same package id as
		// playStoreUrl.
		list.add(new MoreAppItem(
		                R.mipmap.logo_gesturelockscreen,
						"Repeat Photo Effect",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.gesturelockscreen"));

		// From here on each URL keeps the same prefix and differs only in the value after "id=".
		// The two literals are joined at compile time into one constant, so where the split falls
		// has no effect on the URL.
		list.add(new MoreAppItem(
		                R.mipmap.logo_bridalmackup,
						"Bridal Mack-up Photo Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.bridalmackupphoto"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_marriagevideomaker,
						"Marriage Video Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.marriagevideomakerwithmusic"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_passport,
						"Passport Size Photo Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.passportphotomaker"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_snakladders,
						"Snake & Ladders",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.snakandladders"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_beardphotoeditor,
						"Beard Photo Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.beardphotoeditor"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_livewallpaper,
						"Auto Live Wallpaper Changer",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.autolivewallpaperchanger"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_jewellaryphotoeditor,
						"Jewellary Photo Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.jewelaryphotoeditor"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_naturalclock,
						"Natural Clock Live Wallpaper",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.natureclock"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_glassphotoframe,
						"Glass Photo Frame",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.glassphotoframe"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_digitalclock,
						"Digital Clock Live Wallpaper",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.neaonclock"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_birthdayvideomaker,
						"Birthday Video Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.birthdayvideomaker"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_rainyvideomaker,
						"Rainy Video Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.rainyvideomaker"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_glowmovie,
						"Glow Movie",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.glowmovie"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_fontstudio,
						"Font Studio",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.fontstudiotextonphoto"));

		// The split falls inside the host name here instead of after "com", and it still joins
		// into one unbroken URL.
		list.add(new MoreAppItem(
		                R.mipmap.logo_voicechanger,
						"Voice Changer",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.voicechanger"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_faceswap,
						"Face Swap",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.swapface"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_mygfnameringtonemaker,
						"My GF Ringtone Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.mygfnameringtonemaker"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_mynameringtonemaker,
						"My Name Ringtone Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.ringtonemaker"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_eyecolorchanger,
						"Eye Color Changer",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.eyecolorchanger"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_calleranuuouncer,
						"Caller Name Announcer",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.callernameannouncer"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_videojoiner,
						"Video Joiner",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.videojoiner"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_flowerphotohd,
						"Flower Photo Frame",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.flowerphotoframe"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_rainyphoto,
						"Rainy Photo Frame & GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.rainydropphotoeffect"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_namephotonbday,
						"Name Photo On Cake GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.namephotoonbdaycake"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_anniversarydual,
						"Annvirsary Dual Photo",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.dualanniversary"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_funnygif,
						"Funny GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.funnygif"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_weddingdressphoto,
						"Wedding Dress Photo Suit",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.weddingdressphoto"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_romanticlovegif,
						"Romantic Love GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.romenticlovegif"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_missyougif,
						"Miss You GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.missyougif"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_jesuslivewall,
						"Jesus 3D Live Wallpaper",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.threedjesulivewall"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_posterphotocollagemaker,
						"Poster Photo Collage Maker",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.posterphotocollagemaker"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_mypiccube,
						"My Photo 3D Cube LWP",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.myphotocubelivewall"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_jeansphoto,
						"Girls Jeans Photo Sut",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.girlsjeansphotosuit"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_gardenphotoframe,
						"Garden Photo Suit",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.gardenphotoframe"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_threedphotocollagemaker,
						"3D Photo Collage",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.threedphotocollagemaker"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_anniversarygifframe,
						"Annviersary Frame GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.anniversaryframeandgif"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_threedphotoframe,
						"3D Photo Frame",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.threedphotoframe"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_photoshapecollagemaker,
						"Photo Shape Collage",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.photoshapecollagemixer"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_blurphoto,
						"DSLR Blur Photo",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.dslrblurphoto"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_pipcameraeffect,
						"Camera PIP",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.pipcameraeffect"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_blendmephotoeditor,
						"Blend Me Photo Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.photoblendmeeditor"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_ultimatephotomixer,
						"Ultimate Photo Mixer",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.photomixer"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_dualexposer,
						"Dual Exposer Photo Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.dualexposerphoto"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_videocutter,
						"HD Video Cutter",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.videocutter"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_missyou,
						"Miss You Photo Frame",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.missyoulove"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_videoplayer,
						"3D Video Player",
						"https://play.google" +
								".com/store/apps/details?id=com.exampledev.hdvideoplayer"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_couplephotosuit,
						"Couple Photo Suit",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.couplephotosuit"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_automaticflash,
						"Flash On Call",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.selfiefunnycamera"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_funnycamera,
						"Funny Selfie Camera",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.selfiefunnycamera"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_audiovideomixer,
						"Audio Video Mixer",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.audiovideomixer"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_naturaldual,
						"Natural Dual Photo Frame",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.dualnaturephoto"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_videotomp3converter,
						"Video To MP3 Converter",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.videotomp3converter"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_photocollagegridmixereditor,
						"Photo Grid Mixer",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.photocollagegridmixereditor"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_videoeditorwithmusic,
						"Video Editor",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.movieeditorwithmusic"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_totalvideocon,
						"Total Video Converter",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.totalvideoconverter"));

		list.add(new MoreAppItem(
		                R.mipmap.logo_firetextphoto,
						"Fire Text Photo",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.firetextphoto"));

		list.add(new MoreAppItem(
		               R.mipmap.logo_gifnightmorning,
						"Morning Night GIF",
						"https://play.google.com/store/apps/details?id=com" +
								".exampledev.goodmorningnightgif"));

		// Last of 59 entries, so MoreAppsAdapter.getItemCount reports 59 and valid row positions
		// run from 0 to 58.
		list.add(new MoreAppItem(
		                R.mipmap.logo_videovoicedubbing,
						"Video Dubbing",
						"https://play" +
								".google.com/store/apps/details?id=com.exampledev.videovoicedubbing"));
		
		
		// Returns the mutable list itself. MoreAppsAdapter and each MoreAppViewHolder keep a
		// reference to whichever list they were given, not a copy.
		return list;
	}
	
	
	/////TYPEFACE USED FOR APP
	public static String fontName="Vera.ttf";
	
	/**
	 * Nothing in this class assigns it, so it stays null until set from outside. MoreAppsAdapter
	 * passes it to setTypeface on every bind, so titles pick it up only if it is set before their
	 * rows are bound.
	 */
	public static Typeface typeface;
	/**
	 * While this static field points at a bitmap, the bitmap stays reachable and cannot be garbage
	 * collected, until the field is set back to null or replaced.
	 */
	public static Bitmap bitmap=null;
	/**
	 * Defaults to 0; VideoListAdapter sets it to 1 immediately before starting PreviewActivity.
	 */
	public static int selectedPath;
}
