// Stand-in for the application framework's Play module metadata.
package com.iteration3.smile.kplay

import com.iteration3.smile.kplay.action.Action

trait PlayMetaData {
  def routeFragment: String
  def actionNameMap: Map[String, Action[_]]
  def swaggerNameList: List[String]
}
