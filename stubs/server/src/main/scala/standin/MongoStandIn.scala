// Stand-in for the MongoDB server: mongo-java-server with its memory backend on a loopback port,
// optionally preloaded from a folder of <collection>.json files (one extended-JSON document a line).
package standin

import java.io.File
import java.net.InetSocketAddress

import com.mongodb.MongoClient
import com.typesafe.config.ConfigFactory
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.bson.Document

import scala.io.Source

object MongoStandIn {

  def start(port: Int, dbName: String, dataDir: Option[File]): InetSocketAddress = {
    val server = new MongoServer(new MemoryBackend())
    server.bind("127.0.0.1", port)
    val address = server.getLocalAddress
    dataDir.foreach { dir =>
      val db = new MongoClient("127.0.0.1", address.getPort).getDatabase(dbName)
      for (file <- Option(dir.listFiles).getOrElse(Array()).sortBy(_.getName) if file.getName.endsWith(".json")) {
        val collection = db.getCollection(file.getName.stripSuffix(".json"))
        Source.fromFile(file, "UTF-8").getLines().map(_.trim).filter(_.nonEmpty).foreach(l => collection.insertOne(Document.parse(l)))
      }
    }
    address
  }

  /** Starts on a free port and points the config section (e.g. PrismMongo) at it. */
  def startForSection(section: String, dbName: String): InetSocketAddress = {
    val address = start(0, dbName, None)
    System.setProperty(section + ".host", "127.0.0.1")
    System.setProperty(section + ".port", address.getPort.toString)
    System.setProperty(section + ".dbName", dbName)
    ConfigFactory.invalidateCaches()
    address
  }

  /** Arguments: [port] [data folder]; the port defaults to the setting mongo.standin.port or 27017. */
  def main(args: Array[String]): Unit = {
    val port = args.headOption.map(_.toInt).getOrElse(ConfigFactory.load().getInt("mongo.standin.port"))
    val dbName = sys.props.getOrElse("mongo.standin.dbName", "prism")
    val address = start(port, dbName, args.lift(1).map(new File(_)))
    println(s"Mongo stand-in listening on ${address.getHostString}:${address.getPort}, database $dbName")
    Thread.currentThread.join()
  }
}
