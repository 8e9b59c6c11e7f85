#!/usr/bin/env bash
# Starts the services the tests use: MariaDB (127.0.0.1:3306, database and user "subway"),
# the RocketMQ 4.9.7 name server (127.0.0.1:9876) and broker (10911), Redis (127.0.0.1:6379)
# and the ShowDoc stand-in stubs/showdoc/ShowDocStub.java (127.0.0.1:4999).
# Safe to run again: a service that already answers is left as it is (the stand-in is restarted).
# Logs: /tmp/subway-services.
set -euo pipefail
MQ="$(cd "$(dirname "$0")" && pwd)/rocketmq"
LOGS=/tmp/subway-services
SOCK=/run/mysqld/mysqld.sock
mkdir -p "$LOGS"

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
db_up() { mariadb-admin --socket="$SOCK" ping >/dev/null 2>&1; }
redis_up() { [ "$(redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null)" = PONG ]; }
broker_up() { grep -q "boot success" "$LOGS/broker.log"; }
# wait_for NAME LOG SECONDS CHECK...: runs CHECK once a second until it passes, else fails
wait_for() {
    local name=$1 log=$2 n=$3
    shift 3
    for ((i = 0; i < n; i++)); do
        if "$@"; then return 0; fi
        sleep 1
    done
    echo "$name did not start, see $log" >&2
    tail -n 30 "$log" >&2 || true
    exit 1
}

# MariaDB
if ! db_up; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        mariadb-install-db --user=mysql --datadir=/var/lib/mysql >"$LOGS/mariadb-install.log" 2>&1
    fi
    setsid nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 --socket="$SOCK" \
        >"$LOGS/mariadb.log" 2>&1 </dev/null &
fi
wait_for MariaDB "$LOGS/mariadb.log" 60 db_up
mariadb --socket="$SOCK" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS subway CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'subway'@'localhost' IDENTIFIED BY 'subway';
CREATE USER IF NOT EXISTS 'subway'@'127.0.0.1' IDENTIFIED BY 'subway';
GRANT ALL PRIVILEGES ON subway.* TO 'subway'@'localhost', 'subway'@'127.0.0.1';
SQL

# RocketMQ name server and broker, from the jars scripts/rocketmq/pom.xml fetches
if [ ! -f "$MQ/target/lib/rocketmq-broker-4.9.7.jar" ]; then
    mvn -B -q -f "$MQ/pom.xml" dependency:copy-dependencies
fi
# the store unmaps its files by reflection (on recovery after an unclean stop too), which Java 17 must open
MQ_JAVA=(java --add-opens java.base/java.nio=ALL-UNNAMED --add-opens java.base/sun.nio.ch=ALL-UNNAMED
    --add-opens java.base/jdk.internal.ref=ALL-UNNAMED
    -Drocketmq.home.dir="$MQ" -cp "$MQ/target/lib/*")
if ! listening 9876; then
    setsid nohup "${MQ_JAVA[@]}" -Xms128m -Xmx256m org.apache.rocketmq.namesrv.NamesrvStartup \
        >"$LOGS/namesrv.log" 2>&1 </dev/null &
fi
wait_for "RocketMQ name server" "$LOGS/namesrv.log" 60 listening 9876
if ! listening 10911; then
    mkdir -p /tmp/rocketmq-store
    : >"$LOGS/broker.log"
    setsid nohup "${MQ_JAVA[@]}" -Xms256m -Xmx512m org.apache.rocketmq.broker.BrokerStartup \
        -c "$MQ/conf/broker.conf" >"$LOGS/broker.log" 2>&1 </dev/null &
    # "boot success" is printed once the broker has registered with the name server
    wait_for "RocketMQ broker" "$LOGS/broker.log" 120 broker_up
fi
wait_for "RocketMQ broker" "$LOGS/broker.log" 30 listening 10911

# Redis
if ! redis_up; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --dir "$LOGS" --logfile "$LOGS/redis.log"
fi
wait_for Redis "$LOGS/redis.log" 30 redis_up
# ShowDoc stand-in (a JDK single-file program; the real ShowDoc server cannot be had), started
# afresh with the account ShowDocApiUtil logs in with
pkill -f stubs/showdoc/ShowDocStub.java && sleep 1
setsid nohup java "$(dirname "$MQ")/../stubs/showdoc/ShowDocStub.java" 4999 admin YOUR_PASSWORD \
    >"$LOGS/showdoc.log" 2>&1 </dev/null &
wait_for "ShowDoc stand-in" "$LOGS/showdoc.log" 60 listening 4999
echo "services ready: MariaDB 3306, RocketMQ 9876/10911, Redis 6379, ShowDoc stand-in 4999"
