package ego.now.driver.ui.activities.register.new_register

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Reads the input stream into memory, writes it to the request and reports whole-number percent progress after each
 * chunk.
 */
class UploadStreamRequestBody (
    private val mediaType: String,
    private val inputStream: InputStream,
    private val onUploadProgress : (percent: Int) -> Unit): RequestBody() {

    private val content: ByteArray by lazy { inputStream.use { it.readBytes() } }

    override fun contentLength(): Long {
        return content.size.toLong()
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // The size is the total number of bytes read from the stream. Progress is uploaded * 100 / fileSize, so 4096
        // of 16384 bytes reports 25.
        val fileSize = content.size.toFloat()
        val bufferSize = 8192
        val buffer = ByteArray(bufferSize)
        var uploaded = 0
        // use closes the in-memory stream when the loop ends; the bytes stay available for another write.
        content.inputStream().use { stream ->
            while (true) {
                val read = stream.read(buffer)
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
