/*
 * Binds the action's Input and Pre type members to the case classes of GetWorkerTaskDetailsView.
 */
package talrolor.reader.worker

import com.iteration3.smile.kplay.action.ActionTypes

trait GetWorkerTaskDetailsViewTypes extends ActionTypes {

  type Input = talrolor.reader.worker.GetWorkerTaskDetailsView.Input
  type Pre = talrolor.reader.worker.GetWorkerTaskDetailsView.Pre
  
}
