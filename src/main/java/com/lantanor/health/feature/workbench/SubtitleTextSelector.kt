/*
 * Maps a DescriptionPart to its text, returned unchanged as the CharSequence.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.repo.remote.model.DescriptionPart

internal class SubtitleTextSelector : (DescriptionPart) -> CharSequence {
    override fun invoke(part: DescriptionPart): CharSequence {
        return part.text
    }
}
