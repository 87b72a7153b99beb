/*
 * Binds the action's abstract Input and Pre types to the concrete case classes inside
 * GetAllocatedTaskListView.
 */
package talrolor.reader.worker

import com.iteration3.smile.kplay.action._

/**
 * types required for the get-allocated-task-list action
 */
trait GetAllocatedTaskListViewTypes extends ActionTypes {
  type Input = talrolor.reader.worker.GetAllocatedTaskListView.Input
  /**
   * Pre bundles the request, the empty Input and both logic references that createPre grabs.
   */
  type Pre = talrolor.reader.worker.GetAllocatedTaskListView.Pre
}
