/*
 * Combines seven PLDroid player callback interfaces into one type, so a single object can handle
 * buffering, completion, prepare, info, size change, error and seek-complete events.
 */
package com.project.module_media_select.palyer

import com.pili.pldroid.player.PLOnBufferingUpdateListener
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener

interface VideoListener : PLOnBufferingUpdateListener, PLOnCompletionListener, PLOnPreparedListener, PLOnInfoListener, PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnSeekCompleteListener
