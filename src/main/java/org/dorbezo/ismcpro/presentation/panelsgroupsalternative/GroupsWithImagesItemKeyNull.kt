package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

/** Тип контента элемента списка по умолчанию: всегда null. */
val GroupsWithImagesItemKeyNull: (Any?) -> Any? = { null }
