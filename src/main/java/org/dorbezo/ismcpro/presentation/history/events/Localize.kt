/*
 * Builds the coloured text shown for each history event. It looks up a title string resource named
 * after the event code and fills in keyword values from a parser chosen by code range. It then
 * appends an initiator name, colours the keyword values white and gives the initiator a
 * translucent background tinted by the event's category. Contact ID and extended Contact ID events
 * are built at once. Proprietary events come back through a BehaviorSubject that the
 * AuthorizedUserCallback can push newer text into after a token request. Date labels and event
 * classification helpers share the same code ranges.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import callbacks.AuthorizedUserCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.FilterOptionDetailed
import org.dorbezo.ismcpro.model.FilterOptionDetailed.*
import java.util.Calendar
import java.util.Date

/** Build readable texts for different types of events
 */

object Localize {

    var disposables = CompositeDisposable()

    // Codes for which no initiator text is appended to the title
    val initiatorCodes = setOf(1301, 3301, 1302, 3302, 1311, 3311, 1337, 3337, 1338, 3338, 1341, 3341,
        1356, 3356, 1380, 3380, 1383, 3383, 1384, 3384, 20112)

    /**
     * Colours only the first occurrence of each non-null id in white. The start and end indices
     * come from string, so string must be the exact text held by spannable. For example, in "Zone
     * 5 User 5" the id "5" marks only index 5.
     */
    private fun highlightKeywords(spannable: SpannableStringBuilder,
                          string: String,
                          IDs: List<String?>) {

        val idsWithoutNull = IDs.filterNotNull()

        for (id in idsWithoutNull) {

            // indexOf finds the earliest match, so a short id can land inside an earlier, longer
            // word.
            val start: Int = string.indexOf(id)

            // An id absent from the text, such as a value the title never showed, is skipped and
            // gets no span.
            if (start == -1) {

                continue

            }
            val end = start + id.length

            spannable.setSpan(
                ForegroundColorSpan(Color.WHITE),
                start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Runs the same title, keyword, initiator and highlight pipeline as buildContactIdText,
     * whatever the event's range.
     */
    fun getApplicationName(context: Context, data: EventData): Spannable {
        data.code
        if (data.info == null) {
            data.infoValue
        }

        // The raw title is kept because its placeholders decide which keyword values get
        // highlighted once the title is filled in.
        val baseTitle = eventTitle(context, data)
        val keywords = keywordsMap(context, data)
        val title: String = replaceKeywords(baseTitle, keywords)
        val initiatorName: String = initiatorText(context, data)
        val fullText = "$title $initiatorName"

        // Only keywords whose placeholder appears in the unreplaced title are highlighted. Other
        // map entries may still be substituted, but they stay uncoloured.
        val relevantKeywords = keywords.filterTo(mutableMapOf()) { baseTitle.contains(it.key) }
        val IDs = mutableListOf<String?>().apply {
            relevantKeywords.forEach { add(it.value) }
            // The initiator joins the highlight list, so its first occurrence turns white. A blank
            // initiator is left out, so whitespace gets no span.
            if (!initiatorName.isBlank()) {
                add(initiatorName)
            }
        }

        val spannableString = SpannableStringBuilder(fullText)

        highlightKeywords(spannableString, fullText, IDs)

        if (!initiatorName.isBlank()) {
            // Since the initiator is appended at the end, searching for the last occurrence picks
            // the appended copy even if the title has the same text.
            highlightLastOccurrence(
                spannableString,
                fullText,
                initiatorName,
                colorForEvent(context, HistoryHelper.rangeToType(data.range), data))
        }
        return spannableString
    }

    /**
     * Substitutes keywords in map iteration order, so each replacement sees the results of earlier
     * ones. Matching ignores case, and a null value is written as the text "null".
     */
    private fun replaceKeywords(source: String, keywords: Map<String, String?>): String {
        var resultString = source
        keywords.forEach {
            resultString = resultString.replace(it.key, it.value.toString(), ignoreCase = true)
        }
        return resultString
    }

    /**
     * A code in initiatorCodes gives an empty string. Code 1461 gives the keypad label plus the
     * initiator index, or -1 if the index is null. Otherwise the text is an Initiators name
     * matched by index, then data.initiator, then empty. A null code skips the first check.
     */
    private fun initiatorText(context: Context, data: EventData): String {
        val code = data.code
        return if (code != null && initiatorCodes.contains(code)) {
            ""
        } else if (code == 1461) {
            "${context.getString(R.string.base_entity_keypad)} " + "${data.initiatorIndex ?: -1}"
        } else {
            // Only indices 252 and 253 match, and a null initiatorIndex never matches.
            val initiatorText = Initiators.values().firstOrNull { data.initiatorIndex != null && it.value == data.initiatorIndex }
            initiatorText?.let {
                context.getString(it.stringRes)
            } ?: data.initiator ?: ""
        }
    }

    /**
     * Finds the string resource named title_event_ followed by the code, for example
     * title_event_1301 for code 1301.
     */
    private fun eventTitle(context: Context, data: EventData): String {

        var titleId = context.resources.getIdentifier("title_event_${data.code}",
            "string", context.packageName)

        // For codes 1350 and 3350, with initiator index 17 or 0, the _alternative resource
        // replaces the base one. If that resource is missing, the lookup yields 0 and the
        // unknown-event text is used even when the base title exists.
        if ((data.code == 1350 || data.code == 3350) && (data.initiatorIndex == 17 || data.initiatorIndex == 0)) {
            titleId = context.resources.getIdentifier("title_event_${data.code}_alternative",
                "string", context.packageName)
        }

        // getIdentifier returns 0 when no resource with that name exists.
        return if (titleId != 0) {
            (context.resources.getString(titleId))
        } else {
            // The unknown-event text is formatted with the raw code.
            context.getString(R.string.features_event_unknown, data.code)
        }

    }

    private fun keywordsMap(context: Context, data: EventData): Map<String, String?> {

        // Codes below 20000, such as 1301, use EventParserTill20000. Codes of 20000 and up, such
        // as 20112, use EventParserFrom20000, and so does a null code.
        return if (data.code != null && data.code!! < 20000) {

            EventParserTill20000.getKeywordsMap(context, data)

        } else {

            EventParserFrom20000.getKeywordsMap(context, data)

        }

    }

    /**
     * Gives the last occurrence of initiatorText a white foreground and a background in the event
     * colour at 30 percent of its alpha.
     */
    private fun highlightLastOccurrence(spannable: SpannableStringBuilder,
                                        string: String, initiatorText: String, @ColorInt color: Int) {

        // The search runs backwards from the final character, so it finds the rightmost match.
        val start: Int = string.lastIndexOf(initiatorText, string.length - 1)

        if (start != -1) {

            val end = start + initiatorText.length

            // The alpha is scaled and truncated: a fully opaque 255 becomes (255 * 0.3).toInt() =
            // 76. The RGB channels are unchanged.
            val newColor = Color.argb(
                (Color.alpha(color) * 0.3).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )

            spannable.setSpan(
                ForegroundColorSpan(Color.WHITE),
                start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                BackgroundColorSpan(newColor),
                start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }

    }

    /**
     * Proprietary events are always grey. Any other range is coloured by the category that
     * typeOfEventDetailed finds for the code.
     */
    @ColorInt
    fun colorForEvent(context: Context, range: HistoryHelper.EventRange, data: EventData): Int {
        return if (range == HistoryHelper.EventRange.Proprietary) {
            ContextCompat.getColor(context, R.color.greyDevice)
        } else {
            val typeOfEvent = typeOfEventDetailed(data)
            ContextCompat.getColor(
                context,
                when (typeOfEvent) {
                    Alarms -> {
                        R.color.redFilter
                    }
                    NonBurglaryAlarms -> {
                        R.color.orangeFilter
                    }
                    Arms -> {
                        R.color.blueFilter
                    }
                    Disarms -> {
                        R.color.azureFilter
                    }
                    Troubles -> {
                        R.color.orangeWarning
                    }
                    // Triggers and Setup share the grey used for proprietary events.
                    Triggers, Setup -> {
                        R.color.greyDevice
                    }
                    Restores -> {
                        R.color.greenOk
                    }
                    Service -> {
                        R.color.white
                    }
                    Unknown -> {
                        R.color.yellowIssue
                    }
                })
        }
    }

    /**
     * Returns a BehaviorSubject, which replays the newest text to each subscriber. Contact ID and
     * extended Contact ID ranges emit one value. Any other non-proprietary range returns a subject
     * that never emits.
     */
    fun contactIDEvent(context: Context, event: EventData): BehaviorSubject<Spannable> {
        var subjectSpannable = BehaviorSubject.create<Spannable>()
        when (HistoryHelper.rangeToType(event.range)) {
            HistoryHelper.EventRange.ContactId -> {
                subjectSpannable.onNext(buildContactIdText(context, event))
            }
            HistoryHelper.EventRange.ExtendedContactId -> {
                subjectSpannable.onNext(buildExtendedContactIdText(context, event))
            }
            HistoryHelper.EventRange.Proprietary -> {

                subjectSpannable = BehaviorSubject.create<Spannable>()

                val txt = event

                // Target fields are read here because the token callback needs them to request the
                // target's details.
                val targetID = txt.target
                val targetIndex = txt.targetIndex
                val baseTitle = eventTitle(context, txt)
                val keywords = keywordsMap(context, txt)
                val title: String = replaceKeywords(baseTitle, keywords)
                val initiatorName: String = initiatorText(context, txt)
                val fullText = "$title $initiatorName"

                val relevantKeywords =
                    keywords.filterTo(mutableMapOf()) { baseTitle.contains(it.key) }
                val IDs = mutableListOf<String?>().apply {
                    relevantKeywords.forEach { add(it.value) }
                    if (!initiatorName.isBlank()) {
                        add(initiatorName)
                    }
                }

                val spannableString = SpannableStringBuilder(fullText)

                highlightKeywords(spannableString, fullText, IDs)

                if (!initiatorName.isBlank()) {

                    highlightLastOccurrence(
                        spannableString,
                        fullText,
                        initiatorName,
                        colorForEvent(context, HistoryHelper.rangeToType(event.range), event)
                    )

                }

                // for these codes the target's details are requested once a token is available
                val eventMap = event.code
                // Codes 20065 through 20072 inclusive start the token request. All other codes get
                // only the locally built text.
                val isAwsContactName = eventMap in (20065..20072)
                if (isAwsContactName) {
                    // The joined value is "id,name,has_logo,system_phone,description".
                    val requirements = setOf("id", "name", "has_logo", "system_phone", "description")
                    val fields = requirements.joinToString(",")
                    // The subject is passed to the callback so that it can emit a replacement text
                    // later on the same stream.
                    AuthorizedUser.getToken(
                        AuthorizedUserCallback(targetIndex, fields, targetID, context, txt, subjectSpannable)
                    )
                }

                // The locally built text is emitted after the token request has been started.
                subjectSpannable.onNext(spannableString)
            }
            else -> {
            }
        }
        return subjectSpannable
    }

    /**
     * Synchronous form of contactIDEvent. It returns null for Proprietary and every other range
     * instead of making a token request.
     */
    fun contactIDEventSimple(context: Context, event: EventData): Spannable? {
        val spannable: Spannable? = when (HistoryHelper.rangeToType(event.range)) {
            HistoryHelper.EventRange.ContactId -> {
                buildContactIdText(context, event)
            }
            HistoryHelper.EventRange.ExtendedContactId -> {
                buildExtendedContactIdText(context, event)
            }
            else -> {
                null
            }
        }
        return spannable
    }

    /**
     * Returns the today or yesterday label, or a formatted date for anything older or in the
     * future.
     */
    fun eventDate(context: Context, date: Date): String {

        val instance = Calendar.getInstance().apply { time = date }
        // Yesterday is taken from the current time, so on the first day of a year it falls on the
        // last day of the previous year.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }

        return when {

            DateUtils.isToday(instance.timeInMillis) -> {
                context.resources.getString(R.string.features_today)
            }

            // Comparing both year and day of year keeps a day from another year with the same day
            // number from matching.
            yesterday.get(Calendar.YEAR) == instance.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.DAY_OF_YEAR) == instance.get(Calendar.DAY_OF_YEAR) -> {
                context.resources.getString(R.string.base_yesterday)
            }

            else -> {
                // Day number, full month name and four-digit year, in the device's locale.
                DateFormat.format("d MMMM yyyy", instance) as String
            }
        }

    }

    fun eventWeek(date: Date): String {
        // The "E" pattern gives the short day-of-week name.
        return DateFormat.format("E", date) as String
    }

    /**
     * Same pipeline as buildContactIdText. The colour is still chosen by the event's own range.
     */
    private fun buildExtendedContactIdText(context: Context, data: EventData): SpannableStringBuilder {

        val baseTitle = eventTitle(context, data)
        val keywords = keywordsMap(context, data)
        val title: String = replaceKeywords(baseTitle, keywords)
        val initiatorName: String = initiatorText(context, data)
        val fullText = "$title $initiatorName"

        val relevantKeywords = keywords.filterTo(mutableMapOf()) { baseTitle.contains(it.key) }
        val IDs = mutableListOf<String?>().apply {
            relevantKeywords.forEach { add(it.value) }
            if (!initiatorName.isBlank()) {
                add(initiatorName)
            }
        }

        val spannableString = SpannableStringBuilder(fullText)

        highlightKeywords(spannableString, fullText, IDs)

        if (!initiatorName.isBlank()) {
            highlightLastOccurrence(
                spannableString,
                fullText,
                initiatorName,
                colorForEvent(context, HistoryHelper.rangeToType(data.range), data))
        }
        return spannableString
    }

    private fun buildContactIdText(context: Context, data: EventData): SpannableStringBuilder {

        val baseTitle = eventTitle(context, data)
        val keywords = keywordsMap(context, data)
        val title: String = replaceKeywords(baseTitle, keywords)
        val initiatorName: String = initiatorText(context, data)
        val fullText = "$title $initiatorName"

        val relevantKeywords = keywords.filterTo(mutableMapOf()) { baseTitle.contains(it.key) }
        val IDs = mutableListOf<String?>().apply {
            relevantKeywords.forEach { add(it.value) }
            if (!initiatorName.isBlank()) {
                add(initiatorName)
            }
        }

        val spannableString = SpannableStringBuilder(fullText)

        highlightKeywords(spannableString, fullText, IDs)

        if (!initiatorName.isBlank()) {
            highlightLastOccurrence(
                spannableString,
                fullText,
                initiatorName,
                colorForEvent(context, HistoryHelper.rangeToType(data.range), data))
        }
        return spannableString
    }

    /**
     * Emits the event's info text as plain text once, with no spans.
     */
    fun logEvent(event: EventData): BehaviorSubject<Spannable> {
        val subjectSpannable = BehaviorSubject.create<Spannable>()
        subjectSpannable.onNext(SpannableStringBuilder(event.info))
        return subjectSpannable
    }

    fun logEventSimple(event: EventData): Spannable {
        return SpannableStringBuilder(event.info)
    }

    /**
     * Returns the first FilterOptionDetailed constant, in declaration order, whose ranges contain
     * the code. If ranges overlap, the earlier constant wins.
     */
    fun typeOfEventDetailed(event: EventData?): FilterOptionDetailed {
        for (type in FilterOptionDetailed.values()) {
            for (rangeItem in type.range) {
                // With a null event or code, continue skips every range of every type, so the
                // result is Unknown.
                if (rangeItem.contains(event?.code ?: continue)) return type
            }
        }
        return FilterOptionDetailed.Unknown
    }

    /**
     * Each value is the initiatorIndex that initiatorText turns into the paired string resource.
     */
    enum class Initiators(val value: Int, @StringRes val stringRes: Int) {
        System(252, R.string.features_events_system),
        AlarmServer(253, R.string.features_arm_alarm_server)
    }

}
