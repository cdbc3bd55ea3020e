package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the engine's audio (the engine is not part of this project). Nothing is heard:
 * each channel records what it plays, and the sound and music switches decide whether a sound or
 * a piece of music starts at all.
 */
public class CCAudio
{
    public boolean soundEnable = true;
    public boolean musicEnable = true;
    /** Sound id playing on each sound channel, -1 when silent. */
    public int[] sounds;
    public boolean[] loops;
    public float[] rates;
    /** Music file playing on each music channel, null when silent. */
    public String[] music;
    /** Sound configuration files loaded, in order. */
    public final List<String> soundFiles = new ArrayList<String>();

    public CCAudio()
    {
        init(1, 8, 0);
    }

    public void init(int musicChannels, int soundChannels, int soundCount)
    {
        music = new String[musicChannels];
        sounds = new int[soundChannels];
        loops = new boolean[soundChannels];
        rates = new float[soundChannels];
        Arrays.fill(sounds, -1);
    }

    public void loadSound(String path, int group)
    {
        soundFiles.add(path);
    }

    public void playSound(int channel, int sound)
    {
        playSound(channel, sound, false, 1.0f, 1.0f);
    }

    public void playSound(int channel, int sound, boolean loop, float volume, float rate)
    {
        if (!soundEnable || channel < 0 || channel >= sounds.length)
        {
            return;
        }
        sounds[channel] = sound;
        loops[channel] = loop;
        rates[channel] = rate;
    }

    public void stopSound(int channel)
    {
        if (channel >= 0 && channel < sounds.length)
        {
            sounds[channel] = -1;
        }
    }

    public void setSoundRate(int channel, float rate)
    {
        if (channel >= 0 && channel < sounds.length && sounds[channel] != -1)
        {
            rates[channel] = rate;
        }
    }

    public void playMusic(int channel, String path, boolean loop)
    {
        if (musicEnable && channel >= 0 && channel < music.length)
        {
            music[channel] = path;
        }
    }

    public void stopMusic(int channel)
    {
        if (channel >= 0 && channel < music.length)
        {
            music[channel] = null;
        }
    }

    public boolean getSoundEnable()
    {
        return soundEnable;
    }

    /** Switching sound off also silences what plays. */
    public void setSoundEnable(boolean enable)
    {
        soundEnable = enable;
        if (!enable)
        {
            Arrays.fill(sounds, -1);
        }
    }

    public boolean getMusicEnable()
    {
        return musicEnable;
    }

    public void setMusicEnable(boolean enable)
    {
        musicEnable = enable;
    }
}
