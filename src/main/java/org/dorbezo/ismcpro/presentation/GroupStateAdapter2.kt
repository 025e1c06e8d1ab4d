/*
 * ViewPager2 adapter that gives one PanelStateGroupFragment page per group of the selected panel.
 * It listens to GroupsRepository updates on the main thread. When the panel serial has changed or
 * the group count differs, it rebuilds shownGroups from the sorted repository groups and then
 * calls notifyDataSetChanged. The subscription is held in a CompositeDisposable, which is disposed
 * when the given lifecycle reaches ON_DESTROY.
 */
package org.dorbezo.ismcpro.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.lambdas.PathAndDeviceUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class GroupStateAdapter2(fm: FragmentManager, lifecycle: Lifecycle, val shownGroups: ArrayList<GroupPanelStates> = ArrayList()) : FragmentStateAdapter(fm, lifecycle)
{
    private var disposables : CompositeDisposable = CompositeDisposable()
    /**
     * Serial of the panel the shown pages belong to; isPanelChanged compares it with
     * currentPanelSerial.
     */
    internal var panelSerialNumber: Long? = PanelsRepository.selectedPanel?.serialNumberLong

    internal val currentPanelSerial: Long?
        get() = PanelsRepository.selectedPanel?.serialNumberLong

    init
    {
        disposables = PathAndDeviceUtils.cancelAndRenew(disposables)
        // Pages are refreshed when the selected panel changes or the number of groups does, so
        // groups that arrive after the pager was built get their pages. Other group updates leave
        // them as they are.
        val disposable = GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (isPanelChanged() || shownGroups.size != GroupsRepository.size) {
                    panelSerialNumber = currentPanelSerial
                    shownGroups.clear()
                    shownGroups.addAll(GroupsRepository.getSortedGroups())
                    notifyDataSetChanged()
                }
            })

        disposables.add(disposable)

        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.dispose()
        })
    }

    // True when another panel has been selected since the serial was last stored.
    internal fun isPanelChanged(): Boolean {
        // A switch from or to no panel does not count, because either serial being null gives
        // false; for example, stored 5 and selected 7 give true, while stored null gives false.
        return PanelsRepository.selectedPanel?.serialNumberLong != panelSerialNumber
                && PanelsRepository.selectedPanel?.serialNumberLong != null && panelSerialNumber != null
    }

    override fun getItemCount(): Int {
        // With no groups one page is still reported, so the pager still creates a fragment for
        // position 0.
        return if(shownGroups.isNotEmpty()) shownGroups.size else 1
    }

    override fun createFragment(pos: Int): Fragment {
        // Only the position is passed on, not the matching entry of shownGroups.
        return PanelStateGroupFragment.newInstance(pos);
    }
}
