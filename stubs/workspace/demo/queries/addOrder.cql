<?xml version="1.0" encoding="UTF-8"?>
<java version="17.0.15" class="java.beans.XMLDecoder">
 <object class="io.toro.coder.database.cassandra.ui.query.CqlQuery">
  <void property="connection">
   <string>cassandra_local</string>
  </void>
  <void property="keyspace">
   <string>shop</string>
  </void>
  <void property="query">
   <string>INSERT INTO orders (order_id, user_id, total_price)
VALUES (:orderId, :userId, :totalPrice)
</string>
  </void>
 </object>
</java>
