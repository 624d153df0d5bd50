package ir.telvevo.whiteboard

import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Renders the page held in [currentPage] from [f].
 */
internal suspend fun renderCurrentPage(
    f: File,
    currentPage: MutableState<Int>
) = renderSinglePdfPage(f, whiteboardScreenCurrentPage(currentPage), 1440)
