/*
 * Returns true once at least 3600 seconds have elapsed since a System.nanoTime() reading.
 */
@file:JvmName("ServerInfoKt")

package org.dorbezo.ismcpro.api

fun happenedLessThanHourAgo(
    time: Long // value taken from System.nanoTime()
):Boolean{
    val hourInSeconds : Long = 3600
    return (System.nanoTime()-time)/1000000000>=hourInSeconds
}
