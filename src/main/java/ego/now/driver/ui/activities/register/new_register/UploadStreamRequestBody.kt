package ego.now.driver.ui.activities.register.new_register

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Streams the input stream to the request and reports whole-number percent progress after each
 * chunk.
 */
class UploadStreamRequestBody (
    private val mediaType: String,
    private val inputStream: InputStream,
    private val onUploadProgress : (percent: Int) -> Unit): RequestBody() {

    override fun contentLength(): Long {
        return inputStream.available().toLong()
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // The size is read once before streaming. Progress is uploaded * 100 / fileSize, so 4096
        // of 16384 bytes reports 25.
        val fileSize = inputStream.available().toFloat()
        val bufferSize = 8192
        val buffer = ByteArray(bufferSize)
        var uploaded = 0
        // use closes the stream when the loop ends, so a body can be written only once.
        inputStream.use {
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                sink.write(buffer, 0, read)
                uploaded += read
                onUploadProgress((uploaded * 100 / fileSize).toInt())
            }
        }
    }
}
