/*
 * Groups task and flow states into named lists that other code can use as state filters.
 */
package com.quamevex

import com.quamevex.valey.enums._

package object prism {

  /** To indicate which tasks should be fetched */
  final lazy val READY_TASK_STATE_LIST = List(TaskState.CREATED, TaskState.TO_BE_ALLOCATED, TaskState.TO_BE_PULLED, TaskState.RESOURCE_UNAVAILABLE)
  /**
   * In-progress task states; PARTIALLY_COMPLETED is grouped here rather than with the completed
   * states.
   */
  final lazy val STARTED_TASK_STATE_LIST = List(TaskState.STARTED, TaskState.PARTIALLY_COMPLETED)
  final lazy val ERROR_TASK_STATE_LIST = List(TaskState.EXIT_Q, TaskState.EXCEPTION_Q)

  final lazy val COMPLETED_TASK_STATE_LIST = List(TaskState.COMPLETED, TaskState.CANCELLED, TaskState.FORCE_COMPLETED)

  final lazy val ERROR_FLOW_STATE_LIST = List(FlowState.EXIT_Q, FlowState.EXCEPTION_Q)
  /**
   * Unlike the completed task list, this list also counts RESET as a terminal flow state.
   */
  final lazy val FLOW_TERMINATED = List(FlowState.COMPLETED, FlowState.CANCELLED, FlowState.FORCE_COMPLETED, FlowState.RESET)

}
