/*
 * Opens the camera when the preview surface is created and releases it when the surface or the
 * view goes away. Frames arrive one at a time through a one-shot preview callback. Each frame is
 * decoded as a luminance image. A failed read re-arms the callback for the next frame. A
 * successful read sets delivered, passes the text to onResult and closes the reader. Cancel uses
 * the same close path.
 */
package org.dorbezo.ismcpro.presentation.video.dialogs

import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentQrreaderBinding
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Shows the back camera's preview and reads QR codes from its frames. The first code read is
 * handed to onResult and the reader closes; Cancel closes it without a result.
 */
@Suppress("DEPRECATION")
class QRReaderDialogFragment : DialogFragment(R.layout.fragment_qrreader), SurfaceHolder.Callback,
    Camera.PreviewCallback {
    private val binding by viewBinding(FragmentQrreaderBinding::bind)

    private var onResult: (String) -> Unit = {}
    private var camera: Camera? = null
    private val reader = QRCodeReader()
    private var delivered = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancellation.setOnClickListener { onCancelButtonClick(this, it) }
        binding.svCameraPreview.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Camera.open() without an id opens the first back-facing camera. Any failure while
            // opening or starting the preview is logged and the camera is released, which leaves
            // the preview blank.
            camera = Camera.open()
            camera?.apply {
                // Only the displayed preview is rotated by 90 degrees; the frame bytes keep the
                // sensor's orientation, and the decoder reads them as they are.
                setDisplayOrientation(90)
                setPreviewDisplay(holder)
                startPreview()
                // A one-shot callback delivers a single frame, and onPreviewFrame must ask again,
                // so decoding never falls behind the preview.
                setOneShotPreviewCallback(this@QRReaderDialogFragment)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Camera could not be opened", e)
            releaseCamera()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // delivered stops a frame that was already on its way from reporting a second result after
        // the first.
        if (delivered || data == null || camera == null) return
        val text = try {
            val size = camera.parameters.previewSize
            // The crop is the whole preview, from 0,0 and not mirrored, so only the first width ×
            // height bytes (the Y plane) are read as luminance.
            val source = PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false
            )
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } catch (e: RuntimeException) {
            null
        } finally {
            // Resets the reader after every attempt, whether or not it read a code, so no state
            // carries over to the next frame.
            reader.reset()
        }
        if (text == null) {
            // No code was found in this frame, so the callback is re-armed to get the next one.
            camera.setOneShotPreviewCallback(this)
        } else {
            delivered = true
            onResult(text)
            close()
        }
    }

    override fun onDestroyView() {
        // Releasing before super frees the camera even if surfaceDestroyed has not run yet.
        // releaseCamera sets camera to null, so a second call does nothing.
        releaseCamera()
        super.onDestroyView()
    }

    private fun releaseCamera() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /**
     * The reader is added to the screen container with a back-stack entry, so it leaves through
     * the back stack; shown as a dialog it is dismissed.
     */
    private fun close() {
        // The isAdded check keeps popBackStack from running on a fragment that has already been
        // removed.
        if (showsDialog) dismissAllowingStateLoss() else if (isAdded) parentFragmentManager.popBackStack()
    }

    companion object {
        private const val TAG = "QRReaderDialogFragment"

        fun of(onResult: (String) -> Unit): QRReaderDialogFragment =
            QRReaderDialogFragment().also { it.onResult = onResult }

        fun onCancelButtonClick(fragment: QRReaderDialogFragment, view: View?) {
            fragment.close()
        }
    }
}
