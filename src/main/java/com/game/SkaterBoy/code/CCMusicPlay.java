/*
 * Plays one music track at a time on channel 0 and remembers which one is playing.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCMusicPlay {
   public static final String[] paths = new String[]{"audio/m_menu.ogg", "audio/m_game.ogg"};
   public static int currentTrack = -1;

   public static final void playMusic(int trackId, boolean loop) {
      // Asking for the track already playing does nothing, so the track is not restarted.
      if (trackId != currentTrack) {
         currentTrack = trackId;
         Gbd.audio.stopMusic(0);
         Gbd.audio.playMusic(0, paths[trackId], loop);
      }

   }

   public static final void stopMusic() {
      Gbd.audio.stopMusic(0);
      // Resetting to -1 lets the next playMusic call start any track, even the previous one.
      currentTrack = -1;
   }
}
