/*
 * Adapter items: either one schedule row or the single footer.
 */
package com.beldetix.enacqr.ui.main.schedules

import com.beldetix.enacqr.dto.ScheduleDto

internal sealed class Wrapper {
    class Row(val schedule: ScheduleDto) : Wrapper()
    object Footer : Wrapper()
}
