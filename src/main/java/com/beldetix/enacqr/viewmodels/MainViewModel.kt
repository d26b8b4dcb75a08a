/*
 * Exposes schedules, centers, the user's own center QR list and the current user as LiveData for
 * the UI, with each list wrapped in a UIState. Each fetch method first sets Loading, then its
 * RemoteDto callback replaces that with Error or Success. The hide methods reset a list to an
 * empty Success. The centers list and the QR list each feed a mediator that reapplies the shared
 * search term whenever the list or the term changes, so one searchCenter call filters both. Login
 * and logout update MainApplication first and then the observable user.
 */
package com.beldetix.enacqr.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.dto.AccessResultDto
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.models.AccessParams
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.UIState

class MainViewModel : ViewModel() {

    private val _schedules = MutableLiveData<UIState<List<ScheduleDto>>>(UIState.Success(emptyList()))
    val schedules: LiveData<UIState<List<ScheduleDto>>> = _schedules

    private val _centers = MutableLiveData<UIState<List<CenterDto>>>(UIState.Success(emptyList()))
    val centers: LiveData<UIState<List<CenterDto>>> = _centers

    /**
     * Has no public LiveData of its own and is observed only through filteredMyCentersQR.
     */
    private val myCenterQR = MutableLiveData<UIState<List<CenterDto>>>(UIState.Success(emptyList()))

    /**
     * Starts empty, and every name contains the empty string, so both filtered lists first show
     * everything.
     */
    private val centersSearchTerm = MutableLiveData("")
    /**
     * Starts as an empty Success, and an emission from either source recomputes the value, so the
     * shown list matches the latest list and term whichever changes first.
     */
    private val filteredCentersMediator = MediatorLiveData<UIState<List<CenterDto>>>().apply {
        value = UIState.Success(listOf())
        addSource(centers) { state ->
            value = filterCenters(state, centersSearchTerm.value ?: "")
        }
        addSource(centersSearchTerm) { term ->
            value = filterCenters(centers.value ?: UIState.Loading, term)
        }
    }
    val filteredCenters: LiveData<UIState<List<CenterDto>>>
        get() = filteredCentersMediator

    private val filteredMyCentersQRMediator = MediatorLiveData<UIState<List<CenterDto>>>().apply {
        value = UIState.Success(listOf())
        addSource(myCenterQR) { state ->
            value = filterCenters(state, centersSearchTerm.value ?: "")
        }
        // Shares centersSearchTerm with the centers mediator, so one search term filters both
        // lists.
        addSource(centersSearchTerm) { term ->
            value = filterCenters(myCenterQR.value ?: UIState.Loading, term)
        }
    }
    val filteredMyCentersQR: LiveData<UIState<List<CenterDto>>>
        get() = filteredMyCentersQRMediator

    private val _user = MutableLiveData<UserDto?>(null)
    val user: LiveData<UserDto?> = _user

    var lastAccessParams: AccessParams? = null
    var accessResult: AccessResultDto? = null

    fun fetchSchedules() {
        _schedules.value = UIState.Loading
        RemoteDto<ScheduleDto>().get(Constants.Endpoint.GetSchedule.value, ScheduleDto::class.java) {
            // A failure sets Error; a success whose value is null sets nothing and leaves the
            // state at Loading.
            it.exceptionOrNull()?.let { exception ->
                _schedules.value = UIState.Error(exception)
            } ?:  it.getOrNull()?.let { s ->
                _schedules.value = UIState.Success(s)
            }
        }
    }

    fun refreshUser() {
        RemoteDto<UserDto>().get(Constants.Endpoint.RefreshUser.value, UserDto::class.java) {
            // Any failure while refreshing ends the session.
            it.exceptionOrNull()?.let {
                logout()
            } ?:  it.getOrNull()?.let { u ->
                // The refreshed user keeps the current login token
                val token = user.value?.loginToken ?: ""
                // Only the first returned user is used; an empty list also logs out.
                val newUser = u.getOrNull(0)?.copy(loginToken = token)
                newUser?.let {
                    login(it)
                } ?: let {
                    logout()
                }
            }
        }
    }

    /**
     * Clearing the error also drops any loaded schedules, because the list becomes an empty
     * Success.
     */
    fun hideSchedulesError() {
        _schedules.value = UIState.Success(listOf())
    }


    fun fetchCenters() {
        _centers.value = UIState.Loading
        RemoteDto<CenterDto>().get(Constants.Endpoint.GetCenters.value, CenterDto::class.java) {
            it.exceptionOrNull()?.let { exception ->
                _centers.value = UIState.Error(exception)
            } ?:  it.getOrNull()?.let { c ->
                _centers.value = UIState.Success(c)
            }
        }
    }
    fun fetchMyCenterQR() {
        myCenterQR.value = UIState.Loading
        RemoteDto<CenterDto>().get(Constants.Endpoint.GetMyQR.value, CenterDto::class.java) {
            it.exceptionOrNull()?.let { exception ->
                myCenterQR.value = UIState.Error(exception)
            } ?:  it.getOrNull()?.let { c ->
                myCenterQR.value = UIState.Success(c)
            }
        }
    }

    fun hideCentersError() {
        _centers.value = UIState.Success(listOf())
    }

    fun hideMyCenterQRError() {
        myCenterQR.value = UIState.Success(listOf())
    }

    fun login(user: UserDto) {
        // Application state is updated before observers of user are notified.
        MainApplication.instance.login(user)
        _user.value = user
    }

    fun logout() {
        MainApplication.instance.logout()
        _user.value = null
    }

    fun searchCenter(term: String) {
        centersSearchTerm.value = term
    }

    /**
     * Loading and Error pass through unchanged; only the list inside a Success is filtered.
     */
    private fun filterCenters(centersValue: UIState<List<CenterDto>>, term: String): UIState<List<CenterDto>> {
        return when(centersValue){
            is UIState.Loading -> centersValue
            is UIState.Error -> centersValue
            is UIState.Success -> UIState.Success(filterCentersByTerm(centersValue.data, term))
        }
    }

    // Keeps centers whose name matches; otherwise keeps the center with only its matching lanes
    private fun filterCentersByTerm(data: List<CenterDto>, term: String): List<CenterDto> {
        val filtered = mutableListOf<CenterDto>()
        for (center in data) {
            // With term "ab", a center named "Lab" is kept with all its lanes. A center "X" with
            // lanes "Abc" and "Q" is kept with only "Abc". A center with no matching name or lane
            // is dropped.
            if (center.name.contains(term, ignoreCase = true)) {
                filtered.add(center)
            } else {
                val filteredLanes = center.lanes.filter { lane -> lane.name.contains(term, ignoreCase = true) }
                if (filteredLanes.isNotEmpty()) {
                    // Copies instead of mutating, so the unfiltered list held in centers keeps all
                    // its lanes.
                    val copiedCenter = center.copy(lanes = filteredLanes.toMutableList())
                    filtered.add(copiedCenter)
                }
            }
        }
        return filtered
    }

}
