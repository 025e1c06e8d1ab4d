/*
 * Shows the app's own logcat entries as a filterable list of entries that expand when tapped,
 * inside a Compose screen. loadLogs dumps logcat on a background thread and keeps only lines whose
 * time, tag and level all parse. It then posts the result to the main thread, where it replaces
 * the snapshot list logs. MainContent filters logs by the tags in selectedTags and hands them to
 * LogsView, which picks RESTView, WebSocketView or BasicView by tag. A load starts when the view
 * is created and again from the refresh button in RightMenuItem, and the delete button empties
 * both the list and the device log buffer.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RESTLogInfo
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandLogInfo
import org.dorbezo.ismcpro.presentation.basic.ButtonRed
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greenOk
import org.dorbezo.ismcpro.style.greyDevice
import org.dorbezo.ismcpro.style.orangeFilter
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.JsonUtil

/**
 * logs and selectedTags are both snapshot state lists, so adding to or removing from them
 * recomposes MainContent without any extra state holder.
 */
class LoggerFragment : BaseComposeFragment() {
    override val topBarEnabled: Boolean = true
    override val backButtonEnabled: Boolean = true
    override val titleRes: Int = R.string.features_settings_application_logs

    /**
     * Matches clock times such as 12:34:56.789; find takes the first match in a line, and in a
     * logcat header that match comes before the tag and the message.
     */
    private val timeRegex = Regex("\\d{2}:\\d{2}:\\d{2}\\.\\d+")
    /**
     * Tags whose entries are shown. Any other LogTag value starts unselected, and its entries stay
     * hidden until its chip is tapped.
     */
    private val selectedTags = mutableStateListOf(LogTag.REST, LogTag.Socket, LogTag.UIAction)
    /**
     * Parsed entries with the newest at index 0. Only loadLogs' posted block and the delete button
     * write to it, both on the main thread.
     */
    private val logs = mutableStateListOf<Log>()

    /**
     * Plain row for tags without a structured view: a tag chip, the time and the raw message text,
     * emitted into the caller's Column.
     */
    @Composable
    fun BasicView(log: Log) {
        Text(
            text = log.tag.name,
            modifier = Modifier
                .background(log.tag.backgroundColor, RoundedCornerShape(5.dp))
                .padding(4.dp),
            color = log.tag.foregroundColor,
        )
        Text(
            text = "Time: ${log.time}",
            color = white,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = log.message,
            color = greyDevice,
        )
    }

    @Composable
    fun RESTView(log: Log, expanded: Boolean) {
        // The message must parse as the JSON of a RESTLogInfo; if it does not, nothing is drawn
        // and the item stays an empty clickable box.
        JsonUtil.fromJsonNullable(log.message, RESTLogInfo::class.java)?.let { data ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = log.tag.name,
                    modifier = Modifier
                        .background(log.tag.backgroundColor, RoundedCornerShape(5.dp))
                        .padding(4.dp),
                    color = log.tag.foregroundColor
                )

                Text(
                    text = data.type,
                    modifier = Modifier
                        .background(greyDevice, RoundedCornerShape(5.dp))
                        .padding(4.dp),
                    color = white
                )

                // Only exactly 200 is green; every other code, other 2xx codes included, is
                // orange.
                Text(
                    text = "${data.resultCode}",
                    color = if (data.resultCode == 200) {
                        greenOk
                    } else orangeFilter
                )

                // The weighted spacer pushes the execution time to the right edge of the row.
                Spacer(Modifier.weight(1f))

                Text(
                    text = "${data.executionTime} ms",
                    color = white,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Text(
                text = "Time: ${log.time}",
                color = white,
                fontWeight = FontWeight.Bold,
            )

            // Shown without the query part
            val url = URI(data.url)
            val publicUrl =
                URI(url.scheme, url.authority, url.path, null, url.fragment).toString()
            Text(
                text = "Url: $publicUrl",
                color = white,
            )

            // When expanded, this adds the query string, parsed from the same URL with Android's
            // Uri, then the request and response bodies, each only when present.
            if (expanded) {
                val parse = Uri.parse(data.url)
                val queryString = parse.query

                if (queryString != null) {
                    Text(
                        text = "Query: $queryString",
                        color = white,
                    )
                    // The gap separates the query from the bodies and is added only when a query
                    // exists.
                    Spacer(Modifier.height(8.dp))
                }
                data.requestBody?.let { requestBody ->
                    Text(
                        text = "Request body: $requestBody",
                        color = greyDevice,
                    )
                }
                data.responseBody?.let { response ->
                    Text(
                        text = "Response: $response",
                        color = white,
                    )
                }
            }
        }
    }

    @Composable
    fun WebSocketView(log: Log, expanded: Boolean) {
        // Same pattern as RESTView: the message must parse as WebSocketCommandLogInfo, or nothing
        // is drawn.
        JsonUtil.fromJsonNullable(log.message, WebSocketCommandLogInfo::class.java)?.let { data ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = log.tag.name,
                    modifier = Modifier
                        .background(log.tag.backgroundColor, RoundedCornerShape(5.dp))
                        .padding(4.dp),
                    color = log.tag.foregroundColor,
                )
                // Execution time is optional here; SpaceBetween keeps the tag chip on the left and
                // the time, when present, on the right.
                data.executionTime?.let { time ->
                    Text(
                        text = "${data.executionTime} ms",
                        color = white,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Text(
                text = "Time: ${log.time}",
                color = white,
                fontWeight = FontWeight.Bold,
            )
            // url, description and commandBody are each optional and get their own line only when
            // non-null.
            data.url?.let { description ->
                Text(
                    text = "Url: $description",
                    color = white,
                )
            }
            data.description?.let { description ->
                Text(
                    text = "Command: $description",
                    color = greyDevice,
                )
            }
            data.commandBody?.let { commandBody ->
                Text(
                    text = "Command: ${data.commandBody}",
                    color = greyDevice,
                )
            }
            // The response line is the only detail added on expansion; a collapsed item shows
            // everything else.
            if (expanded) {
                Text(
                    text = "Response: ${data.responseBody}",
                    color = white,
                )
            }
        }
    }

    @Composable
    override fun MainContent() {
        // Recomputed on every recomposition from the two state lists, so toggling a chip or
        // reloading refreshes the list with no extra state.
        val filteredLogs = logs.filter { selectedTags.any { tag -> tag == it.tag } }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            LogsView(filteredLogs)
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // One chip per LogTag value, and tapping a chip toggles its tag in selectedTags.
                // Selected chips use the tag's colors at full opacity; unselected ones are grey
                // with black text at 30% opacity.
                LogTag.values().forEach { tag ->
                    Text(
                        modifier = Modifier
                            .clickable {
                                if (selectedTags.contains(tag)) {
                                    selectedTags.remove(tag)
                                } else {
                                    selectedTags.add(tag)
                                }
                            }
                            .background(
                                if (selectedTags.contains(tag)) {
                                    tag.backgroundColor
                                } else greyDevice,
                                RoundedCornerShape(5.dp)
                            )
                            .padding(4.dp)
                            .alpha(
                                if (selectedTags.contains(tag)) {
                                    1f
                                } else 0.3f
                            ),
                        text = tag.name,
                        color = if (selectedTags.contains(tag)) {
                            tag.foregroundColor
                        } else black
                    )
                }
            }

            ButtonRed(
                text = stringResource(R.string.features_delete),
                enabled = true,
                isLoading = false,
            ) {
                // Clearing only the shown list would let the next refresh read the same lines
                // back, so the device log buffer is cleared too.
                logs.clear()
                clearLogs()
            }
        }
    }

    @Composable
    override fun RightMenuItem() {
        // Kept across recompositions. It is true from the tap until loadLogs' callback runs on the
        // main thread, and while it is true the spinner replaces the button.
        val isLoading = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        if (isLoading.value) {
            CircularProgressIndicator(
                color = white
            )
        } else {
            IconButton(
                onClick = {
                    isLoading.value = true
                    coroutineScope.launch(Dispatchers.IO) {
                        // loadLogs blocks while reading logcat, so it runs on the IO dispatcher.
                        // onLoaded is called from the main-thread post, so isLoading is written on
                        // the main thread.
                        loadLogs { isLoading.value = false }
                    }
                }
            ) {
                LoggerRefreshIconContent()
            }
        }
    }

    /**
     * Declared on ColumnScope so that weight(1f) can give the list all the height left over by the
     * chips row and the delete button.
     */
    @Composable
    private fun ColumnScope.LogsView(logList: List<Log>) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopCenter,
        ) {
            // reverseLayout puts index 0, the newest entry, at the bottom and opens the list
            // there, so entries read top to bottom from oldest to newest.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                items(logList.size) { index ->
                    val log = logList[index]

                    // Keyed by the log at this index. When a reload or delete puts a different
                    // entry at this position, it starts collapsed instead of inheriting the old
                    // flag.
                    val expanded = remember(log) { mutableStateOf(false) }
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(bgMediumColor)
                            .padding(4.dp)
                            .clickable {
                                expanded.value = !expanded.value
                            },
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tags with a structured JSON payload get their own view; every other tag
                        // falls back to the plain text view.
                        when (log.tag) {
                            LogTag.REST -> {
                                RESTView(log, expanded.value)
                            }

                            LogTag.Socket -> {
                                WebSocketView(log, expanded.value)
                            }

                            else -> {
                                BasicView(log)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun clearLogs() {
        // logcat -c clears the device log buffer. The process is started but not waited for.
        Runtime.getRuntime().exec("logcat -c")
    }

    /**
     * Blocks while reading, so callers run it off the main thread: a plain thread in onViewCreated
     * and the IO dispatcher in RightMenuItem. onLoaded runs on the main thread after the list has
     * been replaced.
     */
    fun loadLogs(onLoaded: () -> Unit) {
        // Read off the main thread into a local list; the shown list changes on the main thread.
        val loaded = ArrayList<Log>()
        // -d dumps the current buffer and exits, so the read loop ends at end of stream; *:V lets
        // every tag through at every level.
        val process = Runtime.getRuntime().exec("logcat -d *:V ")
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

        var str: String?
        while (bufferedReader.readLine().also { str = it } != null) {
            val time = timeRegex.find(str!!)?.value
            // The tag is the last word between the time and the first ':'
            val logTag = if (time != null) {
                // Example line "12:34:56.789  1234  5678 D REST    : {json}". After the time, the
                // text before ':' is "  1234  5678 D REST    ". Splitting it and dropping blanks
                // gives [1234, 5678, D, REST], so the tag is REST.
                str!!
                    .substringAfter(time)
                    .substringBefore(':')
                    .split(' ')
                    .filter { it.isNotBlank() }
                    .lastOrNull()
            } else {
                null
            }
            // Compared with the enum constant names, case-sensitively. A line from any other tag
            // gives null and is dropped below.
            val tag = LogTag.values().firstOrNull { it.name == logTag }

            // For the example line, this cuts after the first "REST" and then after the next ':',
            // leaving " {json}" with its leading space. When logTag is null, it searches for the
            // text "null", but such lines are dropped anyway.
            val message = str!!
                .substringAfter(logTag.toString())
                .substringAfter(':')
            // The level is the single character right before " REST", which is D in the example,
            // and it is matched against the LogLevel values.
            val level =
                str!!.substringBefore(" $logTag").lastOrNull()
            val logLevel = LogLevel.values().firstOrNull { it.value == level }

            // Any line missing one of the three is skipped, for example logcat's separator lines,
            // which carry no time.
            if (time != null && tag != null && logLevel != null) {
                val log = Log(
                    level = logLevel,
                    time = time,
                    tag = tag,
                    message = message,
                )
                // Inserting at the front reverses logcat's oldest-first order, so the newest entry
                // ends up at index 0.
                loaded.add(0, log)
            }
        }

        // The reader is closed before the process is destroyed; by this point logcat -d has
        // already reached end of stream.
        bufferedReader.close()
        process.destroy()

        // The state list is replaced only here, on the main looper, so Compose never sees it
        // change from the background thread. The clear and addAll run together in one post.
        Handler(Looper.getMainLooper()).post {
            logs.clear()
            logs.addAll(loaded)
            onLoaded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load runs on a plain thread because loadLogs blocks, and no spinner is shown
        // for it.
        Thread { loadLogs {} }.start()
    }
}
