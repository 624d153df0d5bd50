/*
 * Lists the images saved for one chat under filesDir/Chat/username_usermobile/images and passes
 * their absolute paths to a callback.
 */
package ir.telvevo

import android.content.Context
import java.io.File

class UserImagesLoader(
    private val context: Context,
    private val username: String,
    private val usermobile: String,
    private val onImagesLoaded: (List<String>) -> Unit
) {

    fun load() {

        val root =

            File(
                context.filesDir,

                "Chat/${username}_${usermobile}/images"
            )

        val images =
            mutableListOf<String>()

        // A missing folder or a null listFiles result gives an empty list, and the callback still
        // runs.
        if (root.exists() && root.isDirectory) {

            root.listFiles()
                ?.filter {
                    // The match is case-sensitive, so a file ending in .JPG is skipped. The order
                    // is whatever listFiles returns.
                    it.name.startsWith("IMG_") &&
                            it.extension == "jpg"
                }
                ?.forEach {

                    images.add(
                        it.absolutePath
                    )
                }
        }

        onImagesLoaded(images)
    }
}
